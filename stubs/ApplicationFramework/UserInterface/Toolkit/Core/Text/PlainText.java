// Stand-in for the toolkit's PlainText: plain text shown by a control
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record PlainText(String text) implements Text {
    public PlainText {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static PlainText of(String text) {
        return new PlainText(text);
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
