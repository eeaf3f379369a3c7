// Stand-in for the toolkit's ClipboardText: plain text put on or read from the clipboard
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record ClipboardText(String text) implements Text {
    public ClipboardText {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static ClipboardText of(String text) {
        return new ClipboardText(text);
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
