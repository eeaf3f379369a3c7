// Stand-in for the application framework's ContentLoader: the state of content downloads: running, queued, loaded, failed
package ApplicationFramework.UserInterface.loading;

import ApplicationFramework.content.ContentContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps what the download dialog shows: the download running (its source and type) and its
 * progress, the queued ones, the types loaded and the failures. The host reads the state back; as
 * a {@link ApplicationFramework.UserInterface.Downloads.ContentDownloader} it also tells the
 * download dialog's listener each change of progress.
 */
public final class ContentLoader extends ApplicationFramework.UserInterface.Downloads.ContentDownloader {
    private record Download(Object source, String contentType) {
    }

    private final Object host;
    private Download running;
    private final Deque<Download> queued = new ArrayDeque<>();
    private final Set<String> loaded = new LinkedHashSet<>();
    private final List<String> errors = new ArrayList<>();
    private int got;
    private int total;

    public ContentLoader(Object host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    /** Starts (or restarts) the download of the content type from the source. */
    public synchronized void addFailure(Object source, String contentType) {
        running = new Download(source, contentType);
        got = 0;
        total = 0;
    }

    public synchronized void queueFailure(Object source, String contentType) {
        queued.addLast(new Download(source, contentType));
    }

    public synchronized void update(int got, int total) {
        this.got = got;
        this.total = total;
        progress(false, got, total);
    }

    /** Tells the listener where the downloads are: complete once nothing runs or waits. */
    @Override
    public synchronized void run() {
        progress(running == null && queued.isEmpty(), got, total);
    }

    /** The type is loaded; the next queued download becomes the running one. */
    public synchronized void markLoaded(String contentType) {
        loaded.add(contentType);
        if (running != null && Objects.equals(running.contentType(), contentType)) {
            running = queued.pollFirst();
        }
        progress(running == null && queued.isEmpty(), got, total);
    }

    public synchronized void addError(ContentContext context, Throwable cause) {
        String what = context == null ? "content" : context.contentType();
        errors.add(what + ": " + (cause == null ? "failed" : String.valueOf(cause.getMessage())));
    }

    /** Forgets the running and queued downloads and the failures. */
    public synchronized void reset() {
        running = null;
        queued.clear();
        errors.clear();
        got = 0;
        total = 0;
    }

    /** Whether something is still running or queued, or a failure waits to be seen. */
    public synchronized boolean needsAttention() {
        return running != null || !queued.isEmpty() || !errors.isEmpty();
    }

    /** Whether everything asked for was loaded without a failure. */
    public synchronized boolean isResolved() {
        return running == null && queued.isEmpty() && errors.isEmpty();
    }
}
