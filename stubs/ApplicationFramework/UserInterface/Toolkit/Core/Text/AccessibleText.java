// Stand-in for the toolkit's AccessibleText: text read out by assistive technology (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class AccessibleText extends StyledText {
    public AccessibleText(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static AccessibleText of(String text) {
        return new AccessibleText(text);
    }

    public String text() {
        return plainText();
    }
}
