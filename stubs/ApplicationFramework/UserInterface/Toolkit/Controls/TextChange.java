// Stand-in for the toolkit's TextChange: a field's text before and after a change
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextChange {
    private final String oldText;
    private final String newText;

    public TextChange(String oldText, String newText) {
        this.oldText = oldText;
        this.newText = newText;
    }

    public String getOldText() {
        return oldText;
    }

    public String getNewText() {
        return newText;
    }
}
