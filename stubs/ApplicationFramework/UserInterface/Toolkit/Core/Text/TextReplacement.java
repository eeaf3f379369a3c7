// Stand-in for the toolkit's TextReplacement: text that replaces a control's text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextReplacement(String text) implements Text {
    public TextReplacement {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static TextReplacement of(String text) {
        return new TextReplacement(text);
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
