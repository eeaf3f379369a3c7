// Stand-in for the toolkit's PopupKey: the identity of a popup within a window
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PopupKey(String name) {
    public PopupKey {
        Objects.requireNonNull(name, "name");
    }
}
