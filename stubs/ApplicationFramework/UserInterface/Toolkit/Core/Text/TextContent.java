// Stand-in for the toolkit's TextContent: plain text shown by a control
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextContent(String text) implements Text {
    /** Empty text. */
    public TextContent() {
        this("");
    }

    public TextContent {
        java.util.Objects.requireNonNull(text, "text");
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

    @Override
    public String plainText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
