package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.CommandTracker;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The endgame drill command (Tools > Endgame drills) and the commands gated like it: once the
 * session has loaded its record, their command state lets a click through (the inbox's once the user
 * has signed in); the free edition still refuses My Insights.
 */
class SwitchBoardActionTest {

    @TempDir
    Path home;

    @Test
    void drillAndTheOtherGatedCommandsRunOnceTheSessionHasStarted() {
        String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            MenuCommands commands = startedApplication(true);
            assertClickGoesThrough(commands.toolsCommand.getTracker());
            assertClickGoesThrough(commands.viewCommand.getTracker());
            // The inbox waits for the sign-in, saying it is not connected.
            assertFalse(commands.windowCommand.isEnabled());
            assertEquals(new BoardGameLocalization().COMMAND_DISABLED_NOT_CONNECTED.text(), commands.windowCommand.getTooltip());
            assertClickGoesThrough(commands.exitCommand.getTracker());
            // The read-only check of the free edition stays: My Insights is refused.
            assertFalse(commands.editCommand.isEnabled());

            // Built before the session loads anything, the drill waits; the session's first change
            // activates it.
            MenuCommands early = startedApplication(false);
            CommandTracker drill = early.toolsCommand.getTracker();
            assertFalse(drill.isDone());
            ((BoardGameApplication) early.toolsCommand.application).session.flush();
            assertTrue(drill.isDone());
            assertFalse(drill.tryClaim());
        } finally {
            if (homeBefore == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
            }
        }
    }

    @Test
    void aNewDatabaseSelectionWithoutDrillsDisablesTheMenuEntry() throws Exception {
        String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            Path drills = Files.createDirectories(home.resolve("chess").resolve("endgames")).resolve("kings.db");
            Files.writeString(drills, "");
            MenuCommands commands = startedApplication(true);
            assertTrue(commands.toolsCommand.isEnabled());
            List<Boolean> told = new ArrayList<>();
            commands.toolsCommand.addObserver(told::add);
            told.clear();

            // The newly selected database offers no endgame drills: the entry is disabled, not run.
            Files.delete(drills);
            ((BoardGameApplication) commands.toolsCommand.application).settings.DATABASE_SELECTION.set(1);
            assertEquals(List.of(false), told);
        } finally {
            if (homeBefore == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
            }
        }
    }

    /** A click that the state does not claim goes on to open the dialog; it does so every time. */
    private static void assertClickGoesThrough(CommandTracker tracker) {
        assertTrue(tracker.isDone());
        assertFalse(tracker.tryClaim());
        assertFalse(tracker.tryClaim());
    }

    private MenuCommands startedApplication(boolean start) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
        BoardGameSettings settings = new BoardGameSettings(GameType.Chess);
        settings.ENGINE.setText("-");
        application.settings = settings;
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
        application.session = new GameSession(application);
        if (start) {
            application.session.start(null, null);
        }
        commands.init(application);
        return commands;
    }
}
