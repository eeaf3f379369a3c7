// Stand-in for the toolkit's DropDownOption: an option of a drop-down selector: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class DropDownOption extends ChoiceOption {
    private DropDownOption(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static DropDownOption of(Object key, String label, Object text, boolean enabled) {
        return new DropDownOption(key, label, text, enabled);
    }
}
