// Stand-in for the toolkit's TextField builder: sets up a text field and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.function.Consumer;

public class TextFieldBuilder {
    final Object key;
    final String label;
    final String text;
    int columns = 20;
    Validation validation;
    Consumer<TextEdit> editListener;
    Visibility visibility;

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

    /** The state the field starts in: enabled when valid, and its visibility. */
    public TextFieldBuilder validation(Validation validation) {
        this.validation = validation;
        return this;
    }

    /** Whether the field starts shown. */
    public TextFieldBuilder visibility(Visibility visibility) {
        this.visibility = visibility;
        return this;
    }

    /** Who hears of each edit the user makes. */
    public TextFieldBuilder onEdit(Consumer<TextEdit> listener) {
        this.editListener = listener;
        return this;
    }

    public TextField build() {
        TextField field = new TextField(key, label, text, columns);
        if (validation != null) {
            field.setEnabled(validation.enabled());
            field.setVisibility(validation.visibility());
        }
        if (visibility != null) {
            field.setVisibility(visibility);
        }
        if (editListener != null) {
            field.addEditListener(editListener);
        }
        return field;
    }
}
