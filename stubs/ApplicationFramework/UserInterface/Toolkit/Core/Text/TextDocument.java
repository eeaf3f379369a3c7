// Stand-in for the toolkit's TextDocument: the editable text of a text field
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record TextDocument(String text) implements Text {
    public TextDocument {
        java.util.Objects.requireNonNull(text, "text");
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
