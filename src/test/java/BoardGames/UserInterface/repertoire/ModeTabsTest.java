package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.Components.SystemInformationSampler;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.views.ViewPanel;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The side tabs follow the mode: Mode > Online shows the Online tab; a file opened in Play mode the Moves tab; a window
 * that opens in Organize mode the Moves tab.
 */
class ModeTabsTest extends HomeFolderTest {

    private BoardGameApplication application;

    /** The side tabs of a main window of a new application, following its session as the window binds them. */
    private ViewPanel sideTabs() {
        application = TestApplication.chess(home);
        application.deferredActions = new CommonLibrary.logging.Logger(home.resolve("log.txt"));
        BoardShell shell = new BoardShell(application, SystemInformationSampler.createSchedule(), BoardShell.defaultOperations());
        ViewPanel panel = new ViewPanel(shell.tabs.createTabContext(), shell.feed, new BoardGameLocalization());
        shell.tabs.setPanel(panel);
        application.session.listeners().add(shell.workspace.sessionListener);
        return panel;
    }

    @Test
    void theOnlineModeShowsTheOnlineTab() {
        ViewPanel panel = sideTabs();

        // As ModeCommand applies the mode chosen from the menu.
        ((BoardGameSettings) application.settings).MODE.select(PlayMode.ONLINE);
        application.session.getPlayController().setMode(PlayMode.ONLINE);

        assertEquals(SideTab.ONLINE, panel.getMode());
    }

    @Test
    void aFileOpenedInPlayModeShowsTheMovesTab() {
        ViewPanel panel = sideTabs();

        // As File > Open, Open recent and a paste leave the mode: the setting alone is switched.
        ((BoardGameSettings) application.settings).MODE.setValue(PlayMode.ORGANIZE);

        assertEquals(SideTab.MOVES, panel.getMode());
    }

    @Test
    void aWindowOpeningInOrganizeModeShowsTheMovesTab() throws Exception {
        application = TestApplication.installed(GameType.Chess, home);
        // As the mode saved by the last run: set before the window is built, which hears of no change.
        application.settings.MODE.set(PlayMode.ORGANIZE);
        application.applicationLog = application.deferredActions = application.logger;
        application.applicationInfo = GameType.Chess.applicationInfo();
        application.appearanceSettings = new AppearanceSettings();
        SwingUtilities.invokeAndWait(() -> BoardShell.install(application));

        application.getShell().workspace.prepareLaunch();

        assertEquals(SideTab.MOVES, application.getShell().tabs.getPanel().getMode());
    }
}
