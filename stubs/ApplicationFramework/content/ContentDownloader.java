// Stand-in for the application framework's ContentDownloader: fetches the program's downloadable content
package ApplicationFramework.content;

/** The program's downloader says in {@link #run()} how its content is fetched; the framework runs it off the event thread. */
public abstract class ContentDownloader implements Runnable {
}
