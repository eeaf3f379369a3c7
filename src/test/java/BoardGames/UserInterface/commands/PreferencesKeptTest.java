/*
 * Ties the settings to a file under the temporary home, toggles player-first through its command,
 * and changes the language through the application. A second BoardGameSettings tied to the same
 * file stands for the next start, and both options must read back from it.
 */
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

/** Options chosen from the menu are in the settings file, and so still chosen at the next start. */
class PreferencesKeptTest {

    @TempDir
    Path home;

    @Test
    void playerFirstAndTheLanguageOutliveARestart() {
        // The settings file sits in the game's own subfolder, chess, of the home folder.
        Path file = home.resolve("chess").resolve("settings.txt");
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        // keepIn comes before the changes, which the restarted settings must then read from this
        // file.
        application.settings.keepIn(file);
        application.localization = new BoardGameLocalization();
        application.session = new GameSession(application);

        new PlayerFirstCommand(application).execute();
        application.changeLanguage("Deutsch");

        // A new settings object shares nothing with the first but the file, so any value it reads
        // came from disk.
        BoardGameSettings restarted = new BoardGameSettings(GameType.Chess);
        restarted.keepIn(file);
        assertFalse(restarted.PLAYER_IS_FIRST.get());
        assertEquals("Deutsch", restarted.LANGUAGE.getText());
    }
}
