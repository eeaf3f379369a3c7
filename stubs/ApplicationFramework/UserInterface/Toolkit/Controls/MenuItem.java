// Stand-in for the toolkit's MenuItem: a menu entry the user can pick
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class MenuItem extends MenuEntry {
    /** An item showing {@code label}, read out as {@code accessibleName}. */
    public MenuItem(Object key, String label, String accessibleName) {
        super(key, label, accessibleName, null);
    }

    /** An item named {@code name} showing {@code text}, that runs {@code command} when picked. */
    public MenuItem(Object key, String name, Text text, Command command) {
        super(key, text.plainText(), name, command);
    }

    protected MenuItem(Object key, String label, String accessibleName, Object action) {
        super(key, label, accessibleName, action);
    }
}
