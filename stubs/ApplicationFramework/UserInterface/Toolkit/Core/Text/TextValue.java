// Stand-in for the toolkit's TextValue: plain text shown by a control (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextValue extends StyledText {
    public TextValue(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static TextValue of(String text) {
        return new TextValue(text);
    }

    public static TextValue of(CharSequence text) {
        return new TextValue(text.toString());
    }

    public static TextValue plain(String text) {
        return new TextValue(text);
    }

    public String text() {
        return plainText();
    }
}
