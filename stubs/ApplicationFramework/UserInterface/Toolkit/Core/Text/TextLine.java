// Stand-in for the toolkit's TextLine: one line of plain text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextLine(String text) implements Text {
    public TextLine {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static TextLine of(String text) {
        return new TextLine(text);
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
