// Stand-in for the toolkit's TextRun: a run of plain text (a StyledText without styled runs)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class TextRun extends StyledText {
    public TextRun(String text) {
        super(java.util.Objects.requireNonNull(text, "text"), List.of());
    }

    public static TextRun of(String text) {
        return new TextRun(text);
    }

    /** {@link #of(String)}, under the name the row skins use. */
    public static TextRun b(String text) {
        return of(text);
    }

    public String text() {
        return plainText();
    }
}
