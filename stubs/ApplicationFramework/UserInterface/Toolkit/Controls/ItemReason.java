// Stand-in for the toolkit's ItemReason: why a toolbar item is in the state it is (disabled, hidden), as shown to the user
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record ItemReason(String text) {
    public ItemReason {
        Objects.requireNonNull(text, "text");
    }
}
