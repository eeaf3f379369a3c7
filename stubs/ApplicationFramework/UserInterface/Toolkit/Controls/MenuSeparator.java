// Stand-in for the toolkit's MenuSeparator: a line between groups of menu entries
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MenuSeparator extends MenuEntry {
    public MenuSeparator(Object key, String accessibleName) {
        super(key, "", accessibleName, null);
    }
}
