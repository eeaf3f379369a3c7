// Stand-in for the toolkit's TextLabel: the plain text of a label (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextLabel extends StyledText {
    public TextLabel(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static TextLabel of(String text) {
        return new TextLabel(text);
    }

    public String text() {
        return plainText();
    }
}
