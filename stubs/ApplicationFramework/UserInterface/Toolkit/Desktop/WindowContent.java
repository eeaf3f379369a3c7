// Stand-in for the desktop toolkit's WindowContent: a window's control tree, its item views, key bindings and scroll region
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;

import java.util.List;
import java.util.Optional;

/**
 * @param root the tree the window hosts
 * @param items the views of the commands the window shows
 * @param region the part of the tree that scrolls, if any
 */
public record WindowContent(ControlNode root, List<?> items, KeyBindings bindings, Optional<ControlNode> region) {
    public WindowContent {
        items = List.copyOf(items);
    }

    /** The root as a control, or {@code null} when it is none. */
    public Control control() {
        return ((Object) root) instanceof Control control ? control : null;
    }
}
