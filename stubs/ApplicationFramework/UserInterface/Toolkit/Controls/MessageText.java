// Stand-in for the toolkit's MessageText: a line of message text
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageText extends SimpleText {
    /** Shows {@code text}; {@code name} is its accessible name. */
    public MessageText(Object key, String name, String text) {
        super(key, name, text, null);
    }
}
