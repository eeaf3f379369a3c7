// Stand-in for the toolkit's PlainMenuItem: a menu item without a command, shown as a divider and read out by its name
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PlainMenuItem extends MenuItem {
    public PlainMenuItem(Object key, String text) {
        super(key, text, text);
    }
}
