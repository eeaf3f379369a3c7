// Stand-in for the toolkit's StyledText: immutable text with styled runs (each run: a range and its style values)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

import java.util.List;

public class StyledText implements Text {
    /** Characters [start, end) carry the given style values (weights, tones, colours, attributes...). */
    public record Run(int start, int end, List<Object> styles) {
    }

    private final String text;
    private final List<Run> runs;

    protected StyledText(String text, List<Run> runs) {
        this.text = text;
        this.runs = List.copyOf(runs);
    }

    public static StyledText of(String text) {
        return new StyledText(text, List.of());
    }

    public static StyledText plain(String text) {
        return of(text);
    }

    public static StyledTextBuilder builder(String text) {
        return new StyledTextBuilder(text);
    }

    @Override
    public String plainText() {
        return text;
    }

    public List<Run> runs() {
        return runs;
    }

    /** How many styled runs (spans) the text has. */
    public int spanCount() {
        return runs.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StyledText that && that.getClass() == getClass()
                && that.text.equals(text) && that.runs.equals(runs);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + runs.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
