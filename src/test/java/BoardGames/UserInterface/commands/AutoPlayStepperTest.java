package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.session.control.GameSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Auto play steps through the game's moves, then has the computer play on from its end. */
class AutoPlayStepperTest {

    @TempDir
    Path home;

    @Test
    void theMovesAreReplayedThenTheComputerIsAskedToMove() {
        BoardGameApplication application = TestApplication.chess(home);
        FileFormat format = application.fileFormat;
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 e5 *\n", null));
        GameSession session = application.session;
        AutoPlayStepper stepper = new AutoPlayStepper(application);
        ModeTracker startStop = new ModeTracker(application);
        List<Boolean> showsStop = new ArrayList<>();
        startStop.addListener(enabled -> showsStop.add(!enabled));

        assertFalse(stepper.step());
        assertEquals(1, session.getPly());
        assertFalse(stepper.step());
        assertEquals(2, session.getPly());
        assertEquals(List.of(), showsStop);
        // At the end of the game the computer is asked to play the side to move: start/stop shows "Stop".
        assertFalse(stepper.step());
        assertEquals(List.of(true), showsStop);
    }
}
