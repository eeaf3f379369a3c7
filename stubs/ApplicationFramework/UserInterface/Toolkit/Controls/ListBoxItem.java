// Stand-in for the toolkit's ListBoxItem: an entry of a list box: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ListBoxItem extends ChoiceOption {
    private ListBoxItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static ListBoxItem of(Object key, String label, Object text, boolean enabled) {
        return new ListBoxItem(key, label, text, enabled);
    }
}
