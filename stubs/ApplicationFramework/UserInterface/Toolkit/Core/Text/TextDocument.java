// Stand-in for the toolkit's TextDocument: the editable text of a text field (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextDocument extends StyledText {
    public TextDocument(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public String text() {
        return plainText();
    }
}
