package BoardGames.UserInterface;

import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.PlayMode;
import BoardGamesCore.StartupStrategy;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start's setup: the collection it opens, with and without a file named on the command line. */
class StartTest extends HomeFolderTest {

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    private BoardGameApplication setUp(GameType type, Path file) {
        return setUp(new BoardGameApplication(new String[] {type.key()}, type, file, INLINE), type);
    }

    private BoardGameApplication setUp(BoardGameApplication application, GameType type) {
        application.log = application.logger = new Logger(home.resolve("test.log"));
        application.config = application.location = application.gameLocation = new GameLocation(type);
        application.settings = new BoardGameSettings(type);
        application.localization = new BoardGameLocalization();
        application.appearance = new BoardGameAppearance();
        MenuCommands commands = new MenuCommands();
        application.menu = application.commands = application.commandManager = application.menuCommands = application.menus = commands;
        application.onSetup();
        return application;
    }

    @Test
    void aFileNamedAtStartIsTheCollectionOpened() throws Exception {
        Path file = home.resolve("two.games");
        Files.writeString(file, """
                [Game "checkers"]
                [Event "One"]
                [Line "main"]
                11-15 23-19 *

                [Game "checkers"]
                [Event "Two"]
                [Line "main"]
                9-13 *
                """);
        BoardGameApplication application = setUp(GameType.Checkers, file);
        assertEquals(file, application.session.collection().getPath());
        assertEquals(2, application.session.collection().size());
    }

    @Test
    void theSoundEffectsThatComeWithTheProgramAreLoadedAtStart() {
        BoardGameApplication application = setUp(new BoardGameApplication(new String[] {"checkers"},
                GameType.Checkers, (Path) null, INLINE) {
            {
                installContent();
            }
        }, GameType.Checkers);
        assertTrue(application.sounds.isReady());
    }

    @Test
    void withoutAFileTheAutosaveLibraryIsOpenedWithANewGame() {
        BoardGameApplication application = setUp(GameType.Chess, null);
        assertTrue(application.session.isAutosaveLibrary());
        assertEquals(1, application.session.collection().size());
    }

    @Test
    void withoutALastFileANewGameOpensAndNothingIsWarnedOf() throws Exception {
        BoardGameApplication application = setUp(GameType.Chess, null);
        application.settings.MODE.set(PlayMode.ANALYSIS);
        GameRecord library = application.session.collection();
        assertNotSame(library, application.chooseStartupRecord(StartupStrategy.LAST_FILE, library));
        assertEquals("", application.settings.LAST_FILE.text());

        // A last file that is no game file is forgotten and warned of.
        Path notAGame = Files.writeString(home.resolve("notes.games"), "no game here");
        application.settings.LAST_FILE.set(notAGame.toString());
        application.chooseStartupRecord(StartupStrategy.LAST_FILE, library);
        assertEquals(BoardGameApplication.AUTO_SAVE_KEY, application.settings.LAST_FILE.text());
    }
}
