// Stand-in for the toolkit's TextSource: text that can write itself to a sink on demand
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public interface TextSource {
    void writeTo(TextSink destination);

    default long length() {
        TextSink sink = new TextSink();
        writeTo(sink);
        return sink.length();
    }

    /** Writes characters [start, start + count) of the text to the destination. */
    default void copyTo(long start, int count, TextDestination destination) {
        TextBuffer all = new TextBuffer(16, Integer.MAX_VALUE);
        writeTo(all);
        all.copyTo(Math.toIntExact(start), count, destination);
    }
}
