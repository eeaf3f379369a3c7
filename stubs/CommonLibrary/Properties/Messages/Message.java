// Stand-in for the common library's Message: a text shown to the user, either from the language file or given literally
package CommonLibrary.Properties.Messages;

import CommonLibrary.Properties.Text.LocalizedText;

public class Message extends LocalizedText {
    public Message(String key, String text) {
        super(key, text);
    }

    /** A message whose text is the given one, in every language. */
    public static Message literal(String text) {
        return new Message("", text);
    }
}
