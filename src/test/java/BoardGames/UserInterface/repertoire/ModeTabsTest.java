package BoardGames.UserInterface.repertoire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.Components.SystemInformationSampler;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.views.ViewPanel;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The side tabs follow the mode: Mode > Online shows the Online tab. */
class ModeTabsTest {

    @TempDir
    Path home;

    @Test
    void theOnlineModeShowsTheOnlineTab() {
        var application = TestApplication.chess(home);
        application.deferredActions = new CommonLibrary.logging.Logger(home.resolve("log.txt"));
        BoardShell shell = new BoardShell(application, SystemInformationSampler.createSchedule(), BoardShell.defaultOperations());
        ViewPanel panel = new ViewPanel(shell.tabs.createTabContext(), shell.feed, new BoardGameLocalization());
        shell.tabs.setPanel(panel);
        application.session.listeners().add(shell.workspace.sessionListener);

        // As ModeCommand applies the mode chosen from the menu.
        ((BoardGameSettings) application.settings).MODE.select(PlayMode.ONLINE);
        application.session.getPlayController().setMode(PlayMode.ONLINE);

        assertEquals(SideTab.ONLINE, panel.getMode());
    }
}
