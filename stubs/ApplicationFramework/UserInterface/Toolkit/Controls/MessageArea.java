// Stand-in for the toolkit's MessageArea: a block of message text with a description for screen readers
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class MessageArea extends SimpleText {
    /** Shows {@code message}; {@code description} is what a screen reader reads. */
    public MessageArea(Object key, String message, Text description) {
        super(key, message, message, null);
        setDescription(description.plainText());
    }
}
