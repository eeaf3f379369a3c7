// Stand-in for the toolkit's TextField builder: sets up a text field and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextFieldBuilder {
    final Object key;
    final String label;
    final String text;
    int columns = 20;

    TextFieldBuilder(Object key, String label, String text) {
        this.key = key;
        this.label = label;
        this.text = text;
    }

    /** How many average characters wide the field is. */
    public TextFieldBuilder columns(int columns) {
        this.columns = columns;
        return this;
    }

    public TextField build() {
        return new TextField(key, label, text, columns);
    }
}
