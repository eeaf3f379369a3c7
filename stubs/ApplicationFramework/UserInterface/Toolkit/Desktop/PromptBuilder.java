// Stand-in for the desktop toolkit's PromptBuilder: collects a prompt's texts, buttons and close value
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.ArrayList;
import java.util.List;

public final class PromptBuilder {
    private final String key;
    private String title;
    private String message;
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();
    private int closeValue = -1;

    PromptBuilder(String key, String title, String message) {
        this.key = key;
        this.title = title;
        this.message = message;
    }

    public PromptBuilder text(PromptText which, String text) {
        if (which == PromptText.TITLE) {
            title = text;
        } else {
            message = text;
        }
        return this;
    }

    /** A button whose answer is {@code value}. */
    public PromptBuilder button(String label, int value) {
        labels.add(label);
        values.add(value);
        return this;
    }

    /** The answer when the prompt is closed without a button. */
    public PromptBuilder setCloseValue(int value) {
        this.closeValue = value;
        return this;
    }

    public MessageBox<Integer> build() {
        return new MessageBox<>(title, message, javax.swing.JOptionPane.WARNING_MESSAGE, labels, values, closeValue, 0);
    }
}
