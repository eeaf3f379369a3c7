// Stand-in for the toolkit's Label: the plain text of a label (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class Label extends StyledText {
    public Label(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static Label of(String text) {
        return new Label(text);
    }

    public String text() {
        return plainText();
    }
}
