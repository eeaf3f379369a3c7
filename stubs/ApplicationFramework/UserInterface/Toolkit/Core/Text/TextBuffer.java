// Stand-in for the toolkit's TextBuffer: a reusable, bounded text buffer that text is written into and read from
// (the most specific of the text buffers, usable as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public class TextBuffer extends TextSink {
    public TextBuffer() {
        super();
    }

    public TextBuffer(int capacity, int maxLength) {
        super(capacity, maxLength);
    }

    public TextBuffer appendChar(char value) {
        append(value);
        return this;
    }

    public TextBuffer appendInt(int value) {
        append(value);
        return this;
    }

    public String getText() {
        return text();
    }

    /** A copy of the characters; they start at offset() and run for length(). */
    public char[] getChars() {
        return text().toCharArray();
    }

    public char[] array() {
        return getChars();
    }

    public char[] chars() {
        return getChars();
    }

    public int offset() {
        return 0;
    }

    /** Writes characters [start, start + count) of this buffer to the sink. */
    public void copyTo(int start, int count, TextDestination sink) {
        String value = text();
        int from = Math.clamp(start, 0, value.length());
        sink.append(value.substring(from, Math.min(value.length(), from + Math.max(0, count))));
    }
}
