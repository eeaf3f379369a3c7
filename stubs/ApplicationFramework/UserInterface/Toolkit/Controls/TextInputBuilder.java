// Stand-in for the toolkit's TextInput builder: sets up a text input and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextInputBuilder extends TextFieldBuilder {
    private StyleSelection style;

    TextInputBuilder(Object key, String label, String text) {
        super(key, label, text);
    }

    /** The visibility the input starts with. */
    public TextInputBuilder style(StyleSelection style) {
        this.style = style;
        return this;
    }

    @Override
    public TextInput build() {
        return new TextInput(key, label, text, style);
    }
}
