// Stand-in for the toolkit's MessageEditorBuilder: sets up a message editor and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class MessageEditorBuilder extends TextAreaBuilder {
    Command submitCommand;
    ScrollPolicy scrollPolicy = ScrollPolicy.AS_NEEDED;

    MessageEditorBuilder(Object key, String label, Text initial) {
        super(key, label, initial);
    }

    @Override
    public MessageEditorBuilder maxLength(int maxLength) {
        super.maxLength(maxLength);
        return this;
    }

    /** The command that sends the message. */
    public MessageEditorBuilder submitCommand(Command command) {
        this.submitCommand = command;
        return this;
    }

    public MessageEditorBuilder scrollPolicy(ScrollPolicy policy) {
        this.scrollPolicy = policy;
        return this;
    }

    @Override
    public MessageEditor build() {
        return new MessageEditor(this);
    }
}
