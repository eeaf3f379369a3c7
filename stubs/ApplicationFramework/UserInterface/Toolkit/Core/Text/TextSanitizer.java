// Stand-in for the toolkit's TextSanitizer: makes text safe to draw on one line
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class TextSanitizer {
    private TextSanitizer() {
    }

    /** Line breaks and tabs become spaces; other control characters are dropped. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().forEach(c -> {
            if (c == '\n' || c == '\r' || c == '\t') {
                out.append(' ');
            } else if (!Character.isISOControl(c)) {
                out.appendCodePoint(c);
            }
        });
        return out.toString();
    }
}
