// Stand-in for the toolkit's ComboItem: an option of a combo box: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ComboItem extends ChoiceOption {
    private ComboItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static ComboItem of(Object key, String label, Object text, boolean enabled) {
        return new ComboItem(key, label, text, enabled);
    }
}
