// Stand-in for the toolkit's PopupId: the identity of a popup (a menu or a choice list) within a window
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record PopupId(String name) {
    public PopupId {
        Objects.requireNonNull(name, "name");
    }
}
