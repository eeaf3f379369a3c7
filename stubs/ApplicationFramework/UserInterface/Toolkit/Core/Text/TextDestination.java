// Stand-in for the toolkit's TextDestination: a reusable, bounded text buffer that cell and field text is written into.
// TextBuilder, TextSink and TextBuffer are the same buffer under the other names callers use; each extends the one before.
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class TextDestination {
    private final StringBuilder text;
    private final int maxLength;

    public TextDestination() {
        this(16, Integer.MAX_VALUE);
    }

    /** A sink with room for capacity characters that keeps at most maxLength of them. */
    public TextDestination(int capacity, int maxLength) {
        this.text = new StringBuilder(Math.max(0, Math.min(capacity, 1 << 16)));
        this.maxLength = maxLength;
    }

    /** Starts a new text: what was written before is dropped. */
    public void begin() {
        clear();
    }

    public void clear() {
        text.setLength(0);
    }

    public void write(String value) {
        append(value);
    }

    public TextDestination append(String value) {
        value = String.valueOf(value);
        int room = maxLength - text.length();
        if (room > 0) {
            text.append(value, 0, Math.min(value.length(), room));
        }
        return this;
    }

    public TextDestination append(char value) {
        if (text.length() < maxLength) {
            text.append(value);
        }
        return this;
    }

    public TextDestination append(long value) {
        return append(Long.toString(value));
    }

    public int length() {
        return text.length();
    }

    /** The text written so far. */
    public String text() {
        return text.toString();
    }

    @Override
    public String toString() {
        return text();
    }
}
