// Stand-in for the toolkit's KeyBinding: a window's binding of a key to an action it offers (Escape to cancel)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class KeyBinding {
    private final DialogAction action;

    private KeyBinding(DialogAction action) {
        this.action = Objects.requireNonNull(action, "action");
    }

    public static KeyBinding of(ActionItem action) {
        return new KeyBinding(action);
    }

    public DialogAction action() {
        return action;
    }

    /** Runs the bound action, as its key does. */
    public void trigger() {
        action.perform();
    }
}
