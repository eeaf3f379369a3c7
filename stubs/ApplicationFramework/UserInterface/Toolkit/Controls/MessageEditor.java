// Stand-in for the toolkit's MessageEditor: a text area in which the user writes a message
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.util.Objects;

public class MessageEditor extends TextArea {
    private final Command submitCommand;

    MessageEditor(MessageEditorBuilder b) {
        super(b);
        this.submitCommand = b.submitCommand;
    }

    public static MessageEditorBuilder builder(Object key, String label, Text initial) {
        return new MessageEditorBuilder(key, label, initial);
    }

    /** The command that sends the message, or null. */
    public Command getSubmitCommand() {
        return submitCommand;
    }

    public String text() {
        return getText();
    }

    /** Replaces the whole message now. */
    public void setText(Text text) {
        Objects.requireNonNull(text, "text");
        replace(0, getText().length(), text.plainText());
    }
}
