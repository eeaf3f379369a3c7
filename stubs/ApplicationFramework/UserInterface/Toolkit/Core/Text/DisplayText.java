// Stand-in for the toolkit's DisplayText: plain text shown by a control
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record DisplayText(String text) implements Text {
    public DisplayText {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static DisplayText of(String text) {
        return new DisplayText(text);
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
