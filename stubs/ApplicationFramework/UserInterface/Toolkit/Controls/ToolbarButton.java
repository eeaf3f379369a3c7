// Stand-in for the toolkit's ToolbarButton: a toolbar item the user clicks
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ToolbarButton extends ToolbarItem {
    public ToolbarButton(Object key, String label, ToolbarIcon icon, ItemReason reason, Tooltip tooltip) {
        super(key, label, icon, reason, tooltip);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }
}
