// Stand-in for the toolkit's TextInput: a one-line field that takes typed text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextInput extends TextField {
    TextInput(Object key, String label, String text, StyleSelection style) {
        super(key, label, text, 20);
        if (style != null && style.explicit()) {
            setVisibility(style.visibility());
        }
    }

    public static TextInputBuilder builder(Object key, String label, String text) {
        return new TextInputBuilder(key, label, text);
    }
}
