// Stand-in for the toolkit's DropDownItem: an option of a drop-down: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DropDownItem extends ChoiceOption {
    public DropDownItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }
}
