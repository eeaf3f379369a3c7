// Stand-in for the toolkit's LabelText: the plain text of a label
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record LabelText(String text) implements Text {
    public LabelText {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static LabelText of(String text) {
        return new LabelText(text);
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
