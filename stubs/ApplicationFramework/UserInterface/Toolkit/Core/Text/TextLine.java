// Stand-in for the toolkit's TextLine: one line of plain text (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextLine extends StyledText {
    public TextLine(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static TextLine of(String text) {
        return new TextLine(text);
    }

    public String text() {
        return plainText();
    }
}
