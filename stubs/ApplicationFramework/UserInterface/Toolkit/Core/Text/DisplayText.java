// Stand-in for the toolkit's DisplayText: plain text shown by a control (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class DisplayText extends StyledText {
    public DisplayText(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static DisplayText of(String text) {
        return new DisplayText(text);
    }

    public static DisplayText literal(String text) {
        return new DisplayText(text);
    }

    public String text() {
        return plainText();
    }
}
