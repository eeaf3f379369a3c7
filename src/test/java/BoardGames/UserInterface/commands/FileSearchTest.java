/*
 * Runs the file search over a session that holds two games, and counts the games found for a
 * player name. The search thread is run on the calling thread, so its outcome is in place when
 * found reads it.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.analysis.GameLoader;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.SearchCriteria;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;
import CommonLibrary.tasks.LoadOptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Search the file: an empty search finds every game, a player finds his games, an unknown one none. */
class FileSearchTest extends HomeFolderTest {

    private BoardGameApplication application;

    @BeforeEach
    void openTwoGames() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        application = new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGameSettings(GameType.Chess);
        application.localization = new BoardGameLocalization();
        // One GameLocation serves as config, location and gameLocation.
        application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
        application.session = new GameSession(application);
        application.session.start(null, format.parseGame(
                "[Game \"chess\"]\n[White \"Smith\"]\n[Black \"Jones\"]\n[Line \"main\"]\ne4 e5 *\n"
                + "[Game \"chess\"]\n[White \"Ames\"]\n[Black \"Brown\"]\n[Line \"main\"]\nd4 d5 *\n", null));
    }

    /**
     * Returns how many games the search finds for a player name. The name is matched against both
     * the White and the Black tags, as Ames and Jones show.
     */
    private int found(String player) {
        SearchCriteria criteria = new SearchCriteria();
        criteria.setPlayer(player);
        // The thread hands its outcome to setResult; the one-element array lets the anonymous
        // class store it.
        Object[] result = new Object[1];
        LoadOptions options = new LoadOptions() {
            // The options never report a cancel, so the search runs to its end.
            @Override public boolean isCancelled() { return false; }
            @Override public Object getResult() { return result[0]; }
            @Override public void setResult(Object value) { result[0] = value; }
        };
        GameLoader loader = GameLoader.open(application);
        new SearchArchiveThread(new SearchAction(application, false), FilterField.of(criteria), options,
                loader.gameSupplier(), loader).run();
        return ((SearchOutcome) result[0]).record().gameCount();
    }

    @Test
    void playersOfTheFileAreFoundAndAnUnknownOneIsNot() {
        // An empty name matches both games.
        assertEquals(2, found(""));
        assertEquals(1, found("Ames"));
        assertEquals(1, found("Jones"));
        assertEquals(0, found("Nobody"));
    }
}
