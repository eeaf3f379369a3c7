/*
 * Each test gets a chess application opened on a record of two games and runs single command
 * objects against its session or settings. The effect is read back from the ply, the current
 * game's Event tag, or a stored setting. Moves are stepped through game One, then games are
 * switched, including a step past the last game, which must leave the current game in place. Two
 * shorter tests set the square-notation placement and the engine level.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.Engine.levels.Strength;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The menu's move and game navigation, square notation and level choice, as the commands run them. */
class NavigationCommandsTest {

    /**
     * A fresh folder per test, used here only for the log file.
     */
    @TempDir
    Path home;

    private BoardGameApplication application;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    /**
     * Runs before every test, so each one starts with fresh settings on a new session. The two
     * [Game] headers in one string give one record of two games: One with e4 e5 Nf3 Nc6 and Two
     * with d4 d5.
     */
    @BeforeEach
    void openTwoGames() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        application = new BoardGameApplication(new String[0], GameType.Chess, format, INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        GameRecord games = format.parseGame("[Game \"chess\"]\n[Event \"One\"]\n[Line \"main\"]\ne4 e5 Nf3 Nc6 *\n"
                + "[Game \"chess\"]\n[Event \"Two\"]\n[Line \"main\"]\nd4 d5 *\n", null);
        application.session.start(null, games);
    }

    @Test
    void firstLastNextAndPreviousMoveThenTheNextAndPreviousGame() {
        GameSession session = application.session;
        // Plies count half-moves from 0 at the start. The four moves of game One give 4 at the
        // end; one step back gives 3, the start gives 0, and one step forward gives 1.
        new NextAction(application).execute();            // last move
        assertEquals(4, session.getPly());
        new ToolkitYActionCommand(application).execute(); // previous move
        assertEquals(3, session.getPly());
        new PreviousAction(application).execute();        // first move
        assertEquals(0, session.getPly());
        new ToolkitZActionCommand(application).execute(); // next move
        assertEquals(1, session.getPly());

        // Games are told apart by their Event tag. The second call shows that moving on from the
        // last game leaves it current rather than wrapping round to One.
        new ToolkitActionCommand(application).execute();  // next game
        assertEquals("Two", session.getCurrentGame().tag("Event"));
        new ToolkitActionCommand(application).execute();  // there is no third game
        assertEquals("Two", session.getCurrentGame().tag("Event"));
        new ToolkitCActionCommand(application).execute(); // previous game
        assertEquals("One", session.getCurrentGame().tag("Event"));
    }

    @Test
    void squareNotationIsPlacedAsChosen() {
        // Setting OFF after AT_SIDE shows that each choice replaces the stored placement.
        new SquareNotationOption(application, BoardGamesCore.CoordinatesPlacement.AT_SIDE).execute();
        assertEquals(BoardGamesCore.CoordinatesPlacement.AT_SIDE, application.settings.SQUARE_NOTATION.get());
        new SquareNotationOption(application, BoardGamesCore.CoordinatesPlacement.OFF).execute();
        assertEquals(BoardGamesCore.CoordinatesPlacement.OFF, application.settings.SQUARE_NOTATION.get());
    }

    @Test
    void aLevelIsChosenOnce() {
        // BEGINNER chosen after PRO shows that a later choice replaces the earlier one in LEVEL.
        LevelCommand pro = new LevelCommand(application, Strength.PRO);
        pro.execute();
        assertEquals(Strength.PRO, application.settings.LEVEL.get());
        new LevelCommand(application, Strength.BEGINNER).execute();
        assertEquals(Strength.BEGINNER, application.settings.LEVEL.get());
    }
}
