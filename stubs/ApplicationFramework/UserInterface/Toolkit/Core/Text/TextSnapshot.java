// Stand-in for the toolkit's TextSnapshot: the text of a field at one moment (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextSnapshot extends StyledText {
    public TextSnapshot(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public String text() {
        return plainText();
    }
}
