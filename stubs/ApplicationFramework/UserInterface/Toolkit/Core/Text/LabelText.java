// Stand-in for the toolkit's LabelText: the plain text of a label (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class LabelText extends StyledText {
    public LabelText(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static LabelText of(String text) {
        return new LabelText(text);
    }

    public String text() {
        return plainText();
    }
}
