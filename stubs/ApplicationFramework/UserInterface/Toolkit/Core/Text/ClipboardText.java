// Stand-in for the toolkit's ClipboardText: plain text put on or read from the clipboard (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class ClipboardText extends StyledText {
    public ClipboardText(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static ClipboardText of(String text) {
        return new ClipboardText(text);
    }

    public String text() {
        return plainText();
    }
}
