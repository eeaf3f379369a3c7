// Stand-in for the toolkit's Label text: the plain text of a label
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record Label(String text) implements Text {
    public static Label of(String text) {
        return new Label(text);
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
