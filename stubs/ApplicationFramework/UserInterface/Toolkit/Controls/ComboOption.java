// Stand-in for the toolkit's ComboOption: an option of a combo box: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ComboOption extends ChoiceOption {
    private ComboOption(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static ComboOption of(Object key, String label, Object text, boolean enabled) {
        return new ComboOption(key, label, text, enabled);
    }
}
