// Stand-in for the toolkit's TextContent (controls): the plain text a control shows
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Plain text shown by a control; a Core text value, so it goes wherever one is expected. */
public class TextContent extends ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent {

    public TextContent(String text) {
        super(text);
    }

    public static TextContent of(String text) {
        return new TextContent(text);
    }

    /** The whole text as a string. */
    public String getString() {
        return plainText();
    }
}
