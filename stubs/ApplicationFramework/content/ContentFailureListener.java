// Stand-in for the application framework's ContentFailureListener: hears what happens to a content download
package ApplicationFramework.content;

import content.source.ContentSource;

public interface ContentFailureListener {
    /** A download of the content type from the source begins. */
    void open(ContentSource source, String contentType);

    /** Progress: {@code got} of {@code total}. */
    void openAt(int got, int total);

    /** A download is queued behind the running one. */
    void queue(ContentSource source, String contentType);

    /** The content type has been loaded. */
    void load(String contentType);

    void fail(ContentContext context, Throwable cause);

    void finish();

    void cancel();
}
