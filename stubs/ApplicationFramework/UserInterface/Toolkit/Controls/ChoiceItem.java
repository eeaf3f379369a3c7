// Stand-in for the toolkit's ChoiceItem: an option of a choice list or popup: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ChoiceItem extends ChoiceOption {
    public ChoiceItem(Object key, String label, Object text) {
        super(key, label, text);
    }

    public ChoiceItem(Object key, String label, Object text, boolean enabled) {
        super(key, label, text, enabled);
    }

    public static ChoiceItem of(Object key, String label, Object text, boolean enabled) {
        return new ChoiceItem(key, label, text, enabled);
    }
}
