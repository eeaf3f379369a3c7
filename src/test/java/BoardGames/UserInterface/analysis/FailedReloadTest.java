/*
 * Checks that a Reload with a file that holds no game shows one more error window and leaves the
 * session's open file as it was. The test opens a three-game file and counts the error windows
 * that are showing. It then runs the reload callback on a text file and waits for that count to
 * rise. Last, it checks the collection's path, its size and its change flag.
 */
package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A Reload (of the read-error window) of a file that again yields no game leaves the open file with all its games. */
class FailedReloadTest extends HomeFolderTest {

    @Test
    void aReloadThatReadsNoGameLeavesTheOpenFilesGames() throws Exception {
        // Error windows are real AWT windows, so without a display the test is skipped rather than
        // failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        Path games = Files.writeString(home.resolve("s1.games"), "[Game \"chess\"]\n[Line \"main\"]\ne4 e5 *\n\n"
                + "[Game \"chess\"]\n[Line \"main\"]\nd4 d5 *\n\n[Game \"chess\"]\n[Line \"main\"]\nc4 c5 *\n");
        BoardGameApplication application = TestApplication.setUp(new BoardGameApplication(new String[] {"chess"},
                GameType.Chess, games, InlineTaskScope.INLINE), GameType.Chess, home);
        // The note has text but no game header, so reading it yields no game.
        File notes = Files.writeString(home.resolve("notgame.txt"), "Moves before the first game\n").toFile();
        long errors = errorWindows(application);
        new ReloadFileCallback(application, notes).complete(true);
        // Polls at most 200 times 25 ms, about 5 seconds, and stops as soon as a new error window
        // shows.
        for (int i = 0; i < 200 && errorWindows(application) == errors; i++) Thread.sleep(25);
        assertEquals(errors + 1, errorWindows(application));
        assertEquals(games, application.session.collection().getPath());
        assertEquals(3, application.session.collection().size());
        assertFalse(application.session.hasChanges());
    }

    /** The error windows showing. */
    private static long errorWindows(BoardGameApplication application) {
        // Only windows whose title equals the localized error text count; a window that is neither
        // a Dialog nor a Frame gives null and never matches.
        String title = application.localization.ERROR.getText();
        return Arrays.stream(Window.getWindows())
                .filter(window -> window.isShowing() && title.equals(window instanceof Dialog dialog ? dialog.getTitle() : window instanceof Frame frame ? frame.getTitle() : null)).count();
    }
}
