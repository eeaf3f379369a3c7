// Stand-in for the toolkit's TextChangeEvent: tells a listener that a text field's text changed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextChangeEvent extends TextChange {
    private final Control source;

    public TextChangeEvent(Control source, String oldText, String newText) {
        super(oldText, newText);
        this.source = source;
    }

    /** The field whose text changed. */
    public Control getSource() {
        return source;
    }
}
