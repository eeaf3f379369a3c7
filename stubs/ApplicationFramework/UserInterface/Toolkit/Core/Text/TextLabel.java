// Stand-in for the toolkit's TextLabel: the plain text of a label
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextLabel(String text) implements Text {
    public TextLabel {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static TextLabel of(String text) {
        return new TextLabel(text);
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
