package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/** The start/stop command tells the toolbar to show "Stop" while the engine plays and "Start" once it stopped, and a stopped engine stays stopped. */
class StartStopLabelTest {

    @TempDir
    Path home;

    private BoardGameApplication application;
    private final List<Boolean> alternateTexts = new ArrayList<>();

    private ModeTracker startStop() {
        application = TestApplication.chess(home);
        ModeTracker startStop = new ModeTracker(application);
        // The toolbar's notice: a "disabled" start shows the alternate text, "Stop".
        startStop.addListener(enabled -> alternateTexts.add(!enabled));
        return startStop;
    }

    @Test
    void theToolbarShowsStopOnlyWhileTheEnginePlays() {
        ModeTracker startStop = startStop();
        assertFalse(startStop.isEngineActive());
        application.session.startEngine();
        assertTrue(startStop.isEngineActive());
        application.session.stopEngine();
        assertFalse(startStop.isEngineActive());
        // "Stop" once the engine plays, "Start" again once it stopped.
        assertEquals(List.of(true, false), alternateTexts);
    }

    @Test
    void afterStopOnTheUsersTurnTheUsersMoveIsNotAnswered() {
        ModeTracker startStop = playing();
        // Stop, at the user's turn: the engine holds until it is started again.
        startStop.execute(false);
        application.session.makeMove(application.session.currentPosition().legalMoves()[0], false);
        assertFalse(startStop.isEngineActive());
    }

    @Test
    void afterTheProgramStoppedTheEngineTheUsersMoveIsNotAnswered() {
        ModeTracker startStop = playing();
        // The program's stop, as Preferences open: the engine holds until it is started again, as after the user's.
        application.session.stopEngine();
        application.session.makeMove(application.session.currentPosition().legalMoves()[0], false);
        assertFalse(startStop.isEngineActive());
    }

    @Test
    void afterStopPreferencesOpenedAndClosedKeepTheEngineHeld() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        ModeTracker startStop = playing();
        // Stop, then Preferences open and close: the engine still holds, as the toolbar's "Start" says.
        startStop.execute(false);
        DatabaseDownloadCommand preferences = new DatabaseDownloadCommand(application);
        preferences.onDatabaseReady();
        EventQueue.invokeLater(() -> preferences.perform(false));
        EventQueue.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).forEach(Window::dispose));
        application.session.makeMove(application.session.currentPosition().legalMoves()[0], false);
        assertFalse(startStop.isEngineActive());
    }

    @Test
    void afterStopThenStartOnTheUsersTurnTheUsersMoveIsAnswered() {
        ModeTracker startStop = playing();
        // Stop, then Start at the user's turn: "Your turn", and the computer answers the user's move.
        startStop.execute(false);
        startStop.execute(false);
        assertFalse(startStop.isEngineActive());
        application.session.makeMove(application.session.currentPosition().legalMoves()[0], false);
        assertTrue(startStop.isEngineActive());
        application.session.stopEngine();
    }

    @Test
    void enteringAnalysisAnalysesStopEndsItAndStartAnalysesAgain() {
        ModeTracker startStop = startStop();
        application.session.start(null, null);
        application.settings.MODE.set(BoardGamesCore.PlayMode.ANALYSIS);
        // Entering analysis mode starts the engine, which analyses: the toolbar offers "Stop".
        application.session.startEngine();
        assertTrue(startStop.isEngineActive());
        startStop.execute(false);
        assertFalse(startStop.isEngineActive());
        startStop.execute(false);
        assertTrue(startStop.isEngineActive());
        assertEquals(List.of(true, false, true), alternateTexts);
    }

    /** The toolbar's Start/Stop, with a new game started and the engine playing it. */
    private ModeTracker playing() {
        ModeTracker startStop = startStop();
        application.session.start(null, null);
        application.session.startEngine();
        return startStop;
    }
}
