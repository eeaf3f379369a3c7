// Stand-in for the application framework's ContentDownloader: a content download that tells a listener how far it got
package ApplicationFramework.UserInterface.Downloads;

/** The program's downloader calls {@link #progress} as it goes; the listener set last hears of it. */
public abstract class ContentDownloader extends ApplicationFramework.content.ContentDownloader {
    private volatile DownloadListener listener;
    private volatile boolean complete;
    private volatile int got;
    private volatile int total;

    /** Sets the listener and tells it at once how far the download is. */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.updateProgress(complete, got, total);
        }
    }

    /** Records progress and tells the listener. */
    protected void progress(boolean complete, int got, int total) {
        this.complete = complete;
        this.got = got;
        this.total = total;
        DownloadListener current = listener;
        if (current != null) {
            current.updateProgress(complete, got, total);
        }
    }

    /** {@code got} of {@code total} in percent, 0 to 100; 0 while the total is unknown. */
    public static int percent(int got, int total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.clamp(got * 100L / total, 0L, 100L);
    }
}
