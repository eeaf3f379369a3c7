// Stand-in for the toolkit's TextRun: a run of plain text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextRun(String text) implements Text {
    public TextRun {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static TextRun of(String text) {
        return new TextRun(text);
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
