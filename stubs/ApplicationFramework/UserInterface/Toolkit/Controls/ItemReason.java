// Stand-in for the toolkit's ItemReason: why a toolbar item is in the state it is (disabled, hidden), as shown to the user, and the control of the command it stands for
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ItemReason(String text, Control control) {
    public ItemReason {
        Objects.requireNonNull(text, "text");
    }

    public ItemReason(String text) {
        this(text, null);
    }
}
