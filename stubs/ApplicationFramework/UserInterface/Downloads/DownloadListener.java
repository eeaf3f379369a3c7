// Stand-in for the application framework's DownloadListener: hears how far a content download has got
package ApplicationFramework.UserInterface.Downloads;

public interface DownloadListener {
    /** Called on the downloader's thread. */
    void updateProgress(boolean complete, int got, int total);
}
