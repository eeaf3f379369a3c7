// Stand-in for the desktop toolkit's MessageDialogBuilder: collects a message dialog's paragraphs, icon and buttons
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.ArrayList;
import java.util.List;

public final class MessageDialogBuilder {
    private final Object key;
    private final String title;
    private final StringBuilder text;
    private MessageIcon icon;
    private final List<String> labels = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private Object closeValue;
    private int defaultIndex;

    MessageDialogBuilder(Object key, String title, String message) {
        this.key = key;
        this.title = title;
        this.text = new StringBuilder(message == null ? "" : message);
    }

    /** Adds a paragraph of text under the message. */
    public MessageDialogBuilder paragraph(ParagraphStyle style, String paragraph) {
        if (!text.isEmpty()) {
            text.append("\n\n");
        }
        text.append(paragraph);
        return this;
    }

    public MessageDialogBuilder icon(MessageIcon icon, String caption) {
        this.icon = icon;
        return this;
    }

    /** A button that runs the action. */
    public MessageDialogBuilder button(String label, Runnable action) {
        labels.add(label);
        values.add(action);
        return this;
    }

    /** What closing the dialog without a button runs. */
    public MessageDialogBuilder closeAction(Runnable action) {
        this.closeValue = action;
        return this;
    }

    /** A button that stands for the value. */
    public MessageDialogBuilder option(String label, int value) {
        labels.add(label);
        values.add(value);
        return this;
    }

    /** The button whose value is {@code value} takes Enter. */
    public MessageDialogBuilder defaultOption(int value) {
        int index = values.indexOf(value);
        defaultIndex = Math.max(index, 0);
        if (closeValue == null) {
            closeValue = value;
        }
        return this;
    }

    public MessageDialog build() {
        return new MessageDialog(new MessageBox<>(title, text.toString(), MessageBox.typeOf(icon), labels, values,
                closeValue, defaultIndex));
    }
}
