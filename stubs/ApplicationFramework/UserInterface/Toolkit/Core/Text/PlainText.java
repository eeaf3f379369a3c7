// Stand-in for the toolkit's PlainText: plain text shown by a control (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class PlainText extends StyledText {
    public PlainText(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static PlainText of(String text) {
        return new PlainText(text);
    }

    public String text() {
        return plainText();
    }
}
