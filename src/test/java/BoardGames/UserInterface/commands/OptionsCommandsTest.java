/*
 * Builds a small chess application around a one-move game, toggles PlayerFirstCommand, and reads
 * which side the session gives the user. A second test builds a checkers application in place of
 * the chess one. There the user who goes first plays Black, and toggling gives White.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Position.Side;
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Player first: the setting it toggles decides which side the user plays. */
class OptionsCommandsTest {

    @TempDir
    Path home;

    private BoardGameApplication application;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    /**
     * Runs before each test, giving every test new settings and a new session, so the player-first
     * setting always starts at its default.
     */
    @BeforeEach
    void openAGame() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        application = new BoardGameApplication(new String[0], GameType.Chess, format, INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);
        application.session.start(null, format.parseGame("[Game \"chess\"]\n[Line \"main\"]\ne4 *\n", null));
    }

    @Test
    void playerFirstOffLetsTheComputerTakeWhite() {
        // isSelected is false while the user has White and true after the first toggle, when the
        // user has Black.
        PlayerFirstCommand command = new PlayerFirstCommand(application);
        assertEquals(Side.WHITE, application.session.humanSide());
        assertFalse(command.isSelected());

        command.execute();
        assertTrue(command.isSelected());
        assertEquals(Side.BLACK, application.session.humanSide());

        // A second toggle gives White back to the user, so each execute flips the setting.
        command.execute();
        assertEquals(Side.WHITE, application.session.humanSide());
    }

    @Test
    void theUserWhoGoesFirstInCheckersPlaysBlack() {
        // The field is reassigned, so this test uses only the checkers application and not the one
        // built before it.
        FileFormat format = new FileFormat(GameType.Checkers, RecordFactory.standard(), null, 1);
        application = new BoardGameApplication(new String[0], GameType.Checkers, format, INLINE);
        application.log = new Logger(home.resolve("checkers.log"));
        application.settings = new BoardGameSettings(GameType.Checkers);
        application.session = new GameSession(application);
        PlayerFirstCommand command = new PlayerFirstCommand(application);
        assertEquals(Side.BLACK, application.session.humanSide());

        command.execute();
        assertEquals(Side.WHITE, application.session.humanSide());
    }
}
