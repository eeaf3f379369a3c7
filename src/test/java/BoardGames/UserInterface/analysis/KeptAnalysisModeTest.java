package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.PlayMode;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.GameLocation;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;

/** A program started with the analysis mode kept in its settings analyses at once, as when the user picks the mode. */
class KeptAnalysisModeTest extends HomeFolderTest {

    @Test
    void theStartAnalysesInTheKeptAnalysisMode() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        application.settings.MODE.set(PlayMode.ANALYSIS);
        application.appearance = new BoardGameAppearance();
        application.config = new GameLocation(GameType.Chess);
        MenuCommands commands = new MenuCommands();
        application.commands = commands;
        commands.init(application);
        application.autoSave = new AutoSaveManager(application);
        application.session.start(null, null);

        // The start's last step, once the settings and the database are ready.
        application.autoSave.startAutoSave();
        EventQueue.invokeAndWait(() -> { });

        assertTrue(application.session.isActive());
        application.session.stopEngine();
        application.session.closeSession();
        application.autoSave.stopAndClose();
    }
}
