// Stand-in for the toolkit's DialogActions: a dialog's two actions: the one that accepts it and the one that cancels it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record DialogActions(Action accept, Action cancel) {
    public DialogActions {
        Objects.requireNonNull(accept, "accept");
        Objects.requireNonNull(cancel, "cancel");
    }

    public static DialogActions of(Action accept, Action cancel) {
        return new DialogActions(accept, cancel);
    }
}
