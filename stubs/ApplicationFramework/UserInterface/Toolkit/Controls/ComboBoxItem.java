// Stand-in for the toolkit's ComboBoxItem: an option of a combo box: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ComboBoxItem extends ChoiceOption {
    private ComboBoxItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static ComboBoxItem of(Object key, String label, Object text, boolean enabled) {
        return new ComboBoxItem(key, label, text, enabled);
    }
}
