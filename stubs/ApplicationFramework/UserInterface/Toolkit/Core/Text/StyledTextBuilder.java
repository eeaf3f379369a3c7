// Stand-in for the toolkit's StyledTextBuilder: gives ranges of a text their styles, then builds the styled text
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.ArrayList;
import java.util.List;

public class StyledTextBuilder {
    protected final String text;
    protected final List<StyledText.Run> runs = new ArrayList<>();

    public StyledTextBuilder(String text) {
        this.text = text;
    }

    /** Characters [start, end) get both style values (e.g. a weight and a tone, or an attribute and its value). */
    public StyledTextBuilder style(int start, int end, Object first, Object second) {
        if (start < 0 || end > text.length() || start > end) {
            throw new IndexOutOfBoundsException("run " + start + ".." + end + " of a text of " + text.length());
        }
        runs.add(new StyledText.Run(start, end, List.of(first, second)));
        return this;
    }

    /** Characters [start, start + length) get the weight and the face (a help text's bold and monospace runs). */
    public StyledTextBuilder style(int start, int length, FontWeight weight, FontFace face) {
        return style(start, start + length, (Object) weight, (Object) face);
    }

    public StyledTextBuilder apply(int start, int end, Object attribute, Object value) {
        return style(start, end, attribute, value);
    }

    public StyledTextBuilder span(int start, int end, Object attribute, Object value) {
        return style(start, end, attribute, value);
    }

    public StyledTextBuilder applyStyle(int start, int end, Object attribute, Object value) {
        return style(start, end, attribute, value);
    }

    /** Characters [start, start + length) get that weight, slant and colour role. */
    public StyledTextBuilder addStyle(int start, int length, FontWeight weight, FontSlant slant, ColorRole role) {
        int end = start + length;
        if (start < 0 || length < 0 || end > text.length()) {
            throw new IndexOutOfBoundsException("run " + start + ".." + end + " of a text of " + text.length());
        }
        List<Object> styles = new ArrayList<>(3);
        for (Object style : new Object[] {weight, slant, role}) {
            if (style != null) {
                styles.add(style);
            }
        }
        runs.add(new StyledText.Run(start, end, styles));
        return this;
    }

    /** Characters [start, end) carry the attribute with its value (a link with its target, say). */
    public StyledTextBuilder addSpan(int start, int end, TextAttribute attribute, Object value) {
        return style(start, end, attribute, value);
    }

    public StyledText build() {
        return new StyledText(text, runs);
    }
}
