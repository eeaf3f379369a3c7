/*
 * Checks what a ProgressDialog sends to the application's status bar band. application() builds a
 * BoardGameApplication with an inline task scope, overriding showStatus and clearStatus so that
 * each call appends a string to the shared band list. Each test drives a dialog on the event
 * thread through invokeAndWait. It then reads the list's last entry to see the final status call.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.logging.Logger;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A task that counts its work (a file read game by game) shows its share in the status bar's progress band. */
class ProgressStatusBandTest {

    @TempDir
    Path home;

    /**
     * Copy-on-write because entries are added on the event thread and read on the test thread;
     * each entry is either "done/total text" or "cleared".
     */
    private final List<String> band = new CopyOnWriteArrayList<>();

    private BoardGameApplication application() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application =
                new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE) {
                    @Override
                    public void showStatus(int done, int total, String text) {
                        band.add(done + "/" + total + " " + text);
                    }

                    @Override
                    public void clearStatus() {
                        band.add("cleared");
                    }
                };
        // Filled in directly after construction, giving the application a log file in the
        // temporary folder and Chess settings and localization.
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGamesCore.Settings.BoardGameSettings(GameType.Chess);
        application.localization = new BoardGamesCore.Settings.BoardGameLocalization();
        return application;
    }

    @Test
    void theCountReachedShowsAsItsPercentageInTheStatusBar() throws Exception {
        BoardGameApplication application = application();
        EventQueue.invokeAndWait(() -> {
            ProgressDialog dialog = new ProgressDialog(application, "Loading");
            dialog.setMessage("club.games", false);
            // 50 of the file's 200 lines read.
            dialog.setMaximum(200);
            dialog.setValue(50);
        });
        // Worked example: 50 of a maximum of 200 is 25 percent, so the band reports 25 out of 100
        // with the message text.
        assertEquals("25/100 club.games", band.getLast());
    }

    @Test
    void aTaskThatEndsBeforeItsWindowOpensTakesTheBandAway() throws Exception {
        BoardGameApplication application = application();
        EventQueue.invokeAndWait(() -> {
            ProgressDialog dialog = new ProgressDialog(application, "Saving");
            // The window is held back, as a quick save's is, and never opens.
            dialog.queueRequest(null, result -> { }, starter -> { });
            dialog.setMessage("club.games", true);
            dialog.complete(null);
        });
        assertEquals("cleared", band.getLast());
    }
}
