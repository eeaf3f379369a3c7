/*
 * Builds applications through TestApplication.setUp and checks which game collection the start
 * opens: a file given on the command line, or the autosave library with a new game when none is
 * given. It also checks what chooseStartupRecord returns and leaves in LAST_FILE under the
 * LAST_FILE strategy. Further tests check that the installed sound effects load and that the exit
 * cleanup removes the autosave library when another file is open. Each test writes its files into
 * the home folder the base class provides.
 */
package BoardGames.UserInterface;


import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.PlayMode;
import BoardGamesCore.StartupStrategy;

import BoardGamesCore.GameTypes.GameType;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start's setup: the collection it opens, with and without a file named on the command line. */
class StartTest extends HomeFolderTest {

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    private BoardGameApplication setUp(GameType type, Path file) {
        // The game type's key is the only command-line argument, and file may be null for a start
        // without a file.
        return TestApplication.setUp(new BoardGameApplication(new String[] {type.key()}, type, file, INLINE), type, home);
    }


    @Test
    void aFileNamedAtStartIsTheCollectionOpened() throws Exception {
        Path file = home.resolve("two.games");
        // Two games in one file, so the collection's size shows whether every game was read.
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
        // installed runs installContent in the application's initializer before setup, so the
        // sound files that come with the program are in place.
        BoardGameApplication application = TestApplication.installed(GameType.Checkers, home);
        assertTrue(application.sounds.isReady());
    }

    @Test
    void withoutAFileTheAutosaveLibraryIsOpenedWithANewGame() {
        BoardGameApplication application = setUp(GameType.Chess, null);
        // With no file given, the session's collection is the autosave library, holding one new
        // game.
        assertTrue(application.session.isAutosaveLibrary());
        assertEquals(1, application.session.collection().size());
    }

    @Test
    void withoutALastFileANewGameOpensAndNothingIsWarnedOf() throws Exception {
        BoardGameApplication application = setUp(GameType.Chess, null);
        application.settings.MODE.set(PlayMode.ANALYSIS);
        // An empty LAST_FILE stands for no last file.
        application.settings.LAST_FILE.set("");
        GameRecord library = application.session.collection();
        // A new record is chosen instead of the library passed in, and LAST_FILE is left empty.
        assertNotSame(library, application.chooseStartupRecord(StartupStrategy.LAST_FILE, library));
        assertEquals("", application.settings.LAST_FILE.text());

        // A last file that is no game file is forgotten and warned of.
        Path notAGame = Files.writeString(home.resolve("notes.games"), "no game here");
        application.settings.LAST_FILE.set(notAGame.toString());
        application.chooseStartupRecord(StartupStrategy.LAST_FILE, library);
        // After the file that holds no game, LAST_FILE is replaced by the autosave key.
        assertEquals(BoardGameApplication.AUTO_SAVE_KEY, application.settings.LAST_FILE.text());
    }

    @Test
    void aStartInAnotherModeOpensTheAutosaveLibraryThatWasOpen() throws Exception {
        BoardGameApplication application = setUp(GameType.Chess, oneGameFile());
        application.settings.MODE.set(PlayMode.ANALYSIS);
        GameRecord library = application.session.collection();
        // With the user's one.games open, the start does not return that collection.
        assertNotSame(library, application.chooseStartupRecord(StartupStrategy.LAST_FILE, library));

        // Opened from the File menu, the autosave library is where the next start goes on.
        application.session.saveAutoSave();
        // saveAutoSave makes the open collection the autosave library, and from then on the start
        // returns the collection it is given.
        assertTrue(application.session.isAutosaveLibrary());
        assertSame(library, application.chooseStartupRecord(StartupStrategy.LAST_FILE, library));
    }

    @Test
    void aNewUntitledRecordKeepsTheGamesOfTheUntitledFile() throws Exception {
        BoardGameApplication application = setUp(GameType.Chess, null);
        Path untitled = application.untitledFile().toPath();
        // The untitled file's folder may not exist yet, so its parents are created first.
        Files.createDirectories(untitled.getParent());
        Files.writeString(untitled, """
                [Game "chess"]
                [Result "1-0"]
                [Line "main"]
                e4 e5 1-0
                """);
        application.settings.MODE.set(PlayMode.ANALYSIS);
        application.settings.LAST_FILE.set("");
        GameRecord opened = application.chooseStartupRecord(StartupStrategy.LAST_FILE, application.session.collection());
        assertEquals(untitled, opened.path());
        // Size 2: the saved game plus one new game added after it.
        assertEquals(2, opened.size());
        // Records count from 1; the first is the e4 e5 game, whose main line ends at ply 2.
        assertEquals(2, opened.getRecord(1).lastPly("main"));
        // The added game is current, not the saved one.
        assertSame(opened.getRecord(2), opened.current());
    }

    @Test
    void theExitKeepsAnotherOpenFileOutOfTheAutosaveLibrary() throws Exception {
        BoardGameApplication application = setUp(GameType.Chess, oneGameFile());
        Path library = application.getGameLocation().autosaveLibrary;
        // The cleanup runs on the test thread with a future that is never completed and the
        // session's finish state.
        new ExitCleanupTask(application, new CompletableFuture<>(), application.session.finishState(true)).run();
        // With one.games open, no autosave library file may be left on disk.
        assertFalse(Files.exists(library));
    }

    /** A file of the user's with one game, 1.e4. */
    private Path oneGameFile() throws Exception {
        // Files.writeString returns the path it wrote, so the file itself is handed back.
        return Files.writeString(home.resolve("one.games"), """
                [Game "chess"]
                [Line "main"]
                e4 *
                """);
    }
}
