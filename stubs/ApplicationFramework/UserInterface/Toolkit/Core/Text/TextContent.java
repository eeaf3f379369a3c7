// Stand-in for the toolkit's TextContent: plain text shown by a control (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextContent extends StyledText {
    public TextContent(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    /** Empty text. */
    public TextContent() {
        this("");
    }

    public static TextContent of(String text) {
        return new TextContent(text);
    }

    public static TextContent plain(String text) {
        return new TextContent(text);
    }

    public static TextContent literal(String text) {
        return new TextContent(text);
    }

    public static TextContent fromString(String text) {
        return new TextContent(text);
    }

    public String text() {
        return plainText();
    }
}
