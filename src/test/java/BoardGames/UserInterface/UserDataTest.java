/*
 * Builds a chess application whose task scope says the calling thread is not the event thread, yet
 * runs posted and executed tasks at once, with a log file in a temporary home. One test gives
 * DialogPresenter user data holding a poll with no answers and a display scale of 125, and checks
 * the scale in the appearance and the poll's report in the log. The other sets developer.mode and
 * checks the log for the warning that a release build ignores it.
 */
package BoardGames.UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.logging.Logger;

import Protocol.Messages.Inbound.UserData;
import Protocol.Messages.PollData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the start and the sign-in show the user: the user's data the server sends (a poll that
 * offers no answer is reported, not shown; the display scale is applied), and developer mode,
 * which a release build ignores with a warning.
 */
class UserDataTest {

    @TempDir
    Path home;

    /** An application whose event thread is another thread than the test's. */
    private BoardGameApplication application() {
        // Posted and executed tasks run at once on the calling thread, so their effects are
        // visible when the call returns, and a reported failure fails the test.
        TaskScope elsewhere = new TaskScope() {
            @Override public boolean isEventThread() { return false; }
            @Override public void post(Runnable task) { task.run(); }
            @Override public void execute(Runnable task) { task.run(); }
            @Override public void close() { }
            @Override public void reportFailure(Throwable failure) { throw new AssertionError(failure); }
        };
        // No file is named, and only the log, texts and appearance are set, as the two tests need.
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null, elsewhere);
        application.log = application.logger = new Logger(home.resolve("test.log"));
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        return application;
    }

    @Test
    void aPollWithoutAnswersIsReportedAndTheDisplayScaleApplied() throws Exception {
        BoardGameApplication application = application();
        new DialogPresenter(application, () -> false)
                .showUserData(new UserData(List.of(new PollData(3, "Which game?", List.of())), List.of(), 125));

        // The 125 in the user data ends up as the appearance's interface scale.
        assertEquals(125, ((BoardGameAppearance) application.appearance).USER_INTERFACE_SCALE.value());
        // The log line is the fixed message followed by the poll's id, here 3.
        assertTrue(Files.readString(home.resolve("test.log")).contains(DialogPresenter.POLL_INVALID_MESSAGE + 3));
    }

    @Test
    void aReleaseBuildIgnoresDeveloperModeWithAWarning() throws Exception {
        BoardGameApplication application = application();
        // The earlier developer.mode value is kept and put back in the finally block, even if the
        // start throws.
        String before = System.getProperty("developer.mode");
        System.setProperty("developer.mode", "true");
        try {
            DeveloperModeStarter.startDeveloperMode(application, new DialogPresenter(application, () -> false));
        } finally {
            HomeFolderTest.restore("developer.mode", before);
        }
        // The warning names the property together with the value that was set.
        assertTrue(Files.readString(home.resolve("test.log")).contains("Ignored developer.mode=true"));
    }
}
