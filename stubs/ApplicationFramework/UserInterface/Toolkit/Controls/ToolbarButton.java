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

    /** A click runs the command the item stands for: its reason's control is activated. */
    @Override
    void tkActivate() {
        super.tkActivate();
        ItemReason reason = getReason();
        if (reason != null && reason.control() != null) {
            reason.control().tkActivate();
        }
    }
}
