// Stand-in for the toolkit's DropdownItem: an option of a drop-down: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DropdownItem extends ChoiceOption {
    private DropdownItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static DropdownItem of(Object key, String label, Object text, boolean enabled) {
        return new DropdownItem(key, label, text, enabled);
    }
}
