/*
 * Runs the chess application's content downloader against a local HTTP server on a free port, with
 * the program's root folder and the server address set through system properties that are put back
 * after each test. The first test checks that a 404 leaves the local content file as it was and a
 * 200 body replaces it. The second holds every task the application schedules in a list and runs
 * them on the event thread by hand, to check that the download dialog waits for releaseOpenings,
 * appears for a failed download, closes on OK and stays away after a successful one.
 */
package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.logging.Logger;

import com.sun.net.httpserver.HttpServer;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The content download fetches the content file from the content server, a 404 keeps the local content, and the download dialog hears of both. */
class ContentDownloadTest {

    @TempDir
    Path home;

    /**
     * A ConcurrentHashMap because the server's handler reads it on the server's own thread while
     * the test writes to it.
     */
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    private HttpServer server;
    private String root;
    private String source;

    /** The program's folder in the test's, and its content server this test's, serving what {@code served} holds. */
    @BeforeEach
    void serveContent() throws Exception {
        server = serve();
        // The previous values, possibly null, are kept so stopServing can put them back.
        root = System.getProperty(GameLocation.ROOT_PROPERTY);
        source = System.getProperty(BoardGameContentDownloader.SERVER_PROPERTY);
        System.setProperty(GameLocation.ROOT_PROPERTY, home.toString());
        // Port 0 let the system pick a free port, read back here so the downloader asks this
        // server.
        System.setProperty(BoardGameContentDownloader.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterEach
    void stopServing() {
        // stop(0) stops the server without waiting for exchanges in progress.
        server.stop(0);
        HomeFolderTest.restore(BoardGameContentDownloader.SERVER_PROPERTY, source);
        HomeFolderTest.restore(GameLocation.ROOT_PROPERTY, root);
    }

    @Test
    void theContentIsFetchedAndA404KeepsTheLocalContent() throws Exception {
        BoardGameApplication application = application(new ArrayList<>());
        Path content = application.getGameLocation().contentFile;
        Files.createDirectories(content.getParent());
        Files.writeString(content, "local");

        // Nothing is served yet, so the request gets a 404 and the file keeps "local".
        application.contentDownloader().run();
        assertEquals("local", Files.readString(content));

        served.put("/content.txt", "from the server".getBytes(StandardCharsets.UTF_8));
        // The same path now answers 200, and its body replaces the file's content.
        application.contentDownloader().run();
        assertEquals("from the server", Files.readString(content));
    }

    /**
     * The dialog is opened later, on the event thread, once the main window is shown (the shell then
     * releases the openings): a failed download is recorded and shows the dialog then, which OK closes;
     * a download done by then shows none.
     */
    @Test
    void aFailedDownloadShowsTheDownloadDialogOnceTheMainWindowIsShownAndOneDoneBeforeItOpensShowsNone() throws Exception {
        // Finding the dialog needs real windows, so the test is skipped on a headless machine.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        List<Runnable> later = new ArrayList<>();
        BoardGameApplication application = application(later);
        String title = application.localization.DOWNLOAD_CONTENT_TITLE.text();
        // Only the folder exists and nothing is served, so this download fails.
        Files.createDirectories(application.getGameLocation().contentFile.getParent());
        application.contentDownloader().run();
        // Runs the held tasks on the event thread; with the openings not yet released, the failure
        // is only recorded and no dialog shows.
        EventQueue.invokeAndWait(() -> later.forEach(Runnable::run));
        EventQueue.invokeAndWait(() -> assertNull(shown(title), "no dialog before the main window is shown"));

        later.clear();
        // later was cleared first so the tasks already run don't run twice; releasing the openings
        // then queues the held dialog.
        application.releaseOpenings();
        EventQueue.invokeAndWait(() -> later.forEach(Runnable::run));
        // A one-element array lets the lambda hand the found window out to the check that follows.
        Window[] dialog = new Window[1];
        EventQueue.invokeAndWait(() -> {
            dialog[0] = shown(title);
            assertNotNull(dialog[0], "the failed download shows the dialog");
            TestApplication.okButton(dialog[0]).doClick();
        });
        // isDisplayable turns false once a window is disposed, which is how OK closing the dialog
        // shows.
        EventQueue.invokeAndWait(() -> assertFalse(dialog[0].isDisplayable(), "OK closes the dialog"));

        later.clear();
        served.put("/content.txt", "from the server".getBytes(StandardCharsets.UTF_8));
        // With the openings already released, this download succeeds and must queue no dialog.
        application.contentDownloader().run();
        EventQueue.invokeAndWait(() -> later.forEach(Runnable::run));
        EventQueue.invokeAndWait(() -> assertNull(shown(title), "no dialog after a finished download"));
    }

    /** Chess whose scheduled tasks wait in {@code later}: the test runs them when the download is over. */
    private BoardGameApplication application(List<Runnable> later) {
        // A scope that runs nothing itself: post and execute both queue into later, and it reports
        // not being the event thread, so no task runs until the test drains the list; a reported
        // failure fails the test.
        TaskScope held = new TaskScope() {
            @Override public boolean isEventThread() { return false; }
            @Override public void post(Runnable task) { later.add(task); }
            @Override public void execute(Runnable task) { later.add(task); }
            @Override public void close() { }
            @Override public void reportFailure(Throwable failure) { throw new AssertionError(failure); }
        };
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess,
                new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1), held);
        // Logger, localization and game location are set by hand, the log going into the test's
        // folder; the GameLocation is built after serveContent has set the root property.
        application.logger = new Logger(home.resolve("test.log"));
        application.localization = new BoardGameLocalization();
        application.config = new GameLocation(GameType.Chess);
        return application;
    }

    /** Serves what {@link #served} holds, 404 for the rest. */
    private HttpServer serve() throws Exception {
        // Port 0 asks for any free port; a backlog of 0 takes the system's default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body, which suits the 404; for a 200 the exact length is
            // declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static Window shown(String title) {
        for (Window window : Window.getWindows()) {
            // Frames and dialogs carry titles; any other window gets null, which title.equals
            // never matches.
            String shownTitle = window instanceof Frame frame ? frame.getTitle() : window instanceof Dialog dialog ? dialog.getTitle() : null;
            if (window.isShowing() && title.equals(shownTitle)) {
                return window;
            }
        }
        return null;
    }
}
