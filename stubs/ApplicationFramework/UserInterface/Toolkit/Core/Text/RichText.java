// Stand-in for the toolkit's RichText: immutable text with styled runs, under the name its callers use
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class RichText extends StyledText {
    RichText(String text, List<Run> runs) {
        super(text, runs);
    }

    public static RichText of(String text) {
        return new RichText(text, List.of());
    }

    public static RichText plain(String text) {
        return of(text);
    }

    public static RichText literal(String text) {
        return of(text);
    }

    public static RichTextBuilder builder(CharSequence text) {
        return new RichTextBuilder(text.toString());
    }

    public static RichTextBuilder builder(String text) {
        return new RichTextBuilder(text);
    }
}
