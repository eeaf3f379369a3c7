package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Auto play steps through the game's moves, then has the computer play on from its end. */
class AutoPlayStepperTest {

    @TempDir
    Path home;

    @Test
    void theMovesAreReplayedThenTheComputerIsAskedToMove() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 e5 *\n", null));
        GameSession session = application.session;
        AutoPlayStepper stepper = new AutoPlayStepper(application);

        assertFalse(stepper.step());
        assertEquals(1, session.getPly());
        assertFalse(stepper.step());
        assertEquals(2, session.getPly());
        assertFalse(session.isActive());
        // At the end of the game the computer plays the side to move (no engine is set up here).
        assertFalse(stepper.step());
        assertTrue(session.isActive());
    }
}
