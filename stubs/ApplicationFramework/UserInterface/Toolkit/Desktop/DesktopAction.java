// Stand-in for the desktop toolkit's DesktopAction: the name of an action the desktop may trigger (a menu item, a shortcut)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;

/** An action known to the desktop by its id, e.g. "newGame". */
public record DesktopAction(String id) {
    public DesktopAction {
        Objects.requireNonNull(id, "id");
    }
}
