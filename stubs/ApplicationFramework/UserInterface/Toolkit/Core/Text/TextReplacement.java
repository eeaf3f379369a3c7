// Stand-in for the toolkit's TextReplacement: text that replaces a control's text (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextReplacement extends StyledText {
    public TextReplacement(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static TextReplacement of(String text) {
        return new TextReplacement(text);
    }

    public String text() {
        return plainText();
    }
}
