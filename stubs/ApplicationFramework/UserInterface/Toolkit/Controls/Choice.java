// Stand-in for the toolkit's Choice: one choice of a choice group: its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Choice extends ChoiceOption {
    public Choice(Object key, String label, Object text) {
        super(key, label, text);
    }
}
