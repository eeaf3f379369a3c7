// Stand-in for the toolkit's TextValue: plain text shown by a control
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextValue(String text) implements Text {
    public TextValue {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static TextValue of(String text) {
        return new TextValue(text);
    }

    public static TextValue plain(String text) {
        return new TextValue(text);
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
