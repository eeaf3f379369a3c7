// Stand-in for the toolkit's AccessibleText: text read out by assistive technology
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record AccessibleText(String text) implements Text {
    public AccessibleText {
        java.util.Objects.requireNonNull(text, "text");
    }

    public static AccessibleText of(String text) {
        return new AccessibleText(text);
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
