package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;

import org.junit.jupiter.api.Test;

/**
 * Settings' OK in a game with no engine: the Engine page left as it showed keeps the engine setting, so Play stays;
 * where the setting is no engine ("-"), Play is left for Organize, as at start.
 */
class SettingsOkKeepsModeTest extends HomeFolderTest {

    @Test
    void okKeepsTheEngineAndLeavesPlayOnlyWithoutOne() {
        BoardGameApplication application = TestApplication.installed(GameType.Xiangqi, home);
        BoardGameSettings settings = application.settings;
        assertEquals(PlayMode.PLAY, settings.MODE.getValue());

        ok(application);
        assertEquals("", settings.ENGINE.getText());
        assertEquals(PlayMode.PLAY, settings.MODE.getValue());

        settings.ENGINE.setValue("-");
        ok(application);
        assertEquals(PlayMode.ORGANIZE, settings.MODE.getValue());
    }

    /** Ticks "Always use the preferred move" on the Game page and presses OK. */
    private static void ok(BoardGameApplication application) {
        SettingsDialog dialog = new SettingsDialog(application, 0, "");
        ((CheckBox) SettingsLayoutCardsTest.find(dialog.buildTabs(), "settings.game.forcePreferred")).toggle();
        dialog.onReload();
    }
}
