/*
 * Runs against an installed chess application in the HomeFolderTest home, where the session starts
 * in the autosave library. Each test plays a move so that the session is modified, then leaves or
 * reopens the current file through command and listener objects. It then checks the modified flag
 * or the library's text on disk. The last test goes through the file chooser's loader, needs a
 * display, and polls the session's owner token to see that the load has finished.
 */
package BoardGames.UserInterface.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.Dialogs.NewGameSpec;
import BoardGames.UserInterface.analysis.FileLoader;
import BoardGames.UserInterface.analysis.OpenedRecords;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordType;
import BoardGamesCore.GameTypes.GameType;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A file just opened, after No to the save question, is unchanged; so is the autosave library with its new game. */
class OpenedLibraryUnchangedTest extends HomeFolderTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37, D2 = 52, D4 = 36;

    private static void playE4(BoardGameApplication application) {
        play(application, E2, E4);
    }

    /**
     * Asserts the session is modified after each move; otherwise the later unchanged checks would
     * prove nothing.
     */
    private static void play(BoardGameApplication application, int from, int to) {
        Position position = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) position.getMoves(from, to).getFirst()));
        assertTrue(application.session.isModified());
    }

    @Test
    void aFileAndTheAutosaveLibraryJustOpenedAreUnchanged() throws Exception {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        playE4(application);
        Path file = Files.writeString(home.resolve("other.games"),
                "[Game \"chess\"]\n[White \"Ann\"]\n[Black \"Bob\"]\n[Line \"main\"]\nd4 d5 *\n");
        // The cast picks the load overload that takes LoadOptions, and null passes none.
        GameRecord other = application.getFileFormat().load(file.toFile(), (CommonLibrary.progress.LoadOptions) null);
        new OpenedRecords(application).accept(List.of(other), false);
        // Accepting the opened record leaves the session unmodified, although e4 was played in the
        // record before it.
        assertFalse(application.session.isModified());

        playE4(application);
        // Reopening the autosave library after another move must also leave the session in it and
        // unmodified.
        new AutoSaveDialogListener(new OpenAutoSaveCommand(application)).complete(true);
        assertTrue(application.session.isAutosaveLibrary());
        assertFalse(application.session.isModified());
    }

    /** Moves made in the autosave library are in its file once File > New or File > Open has left it, before any continuous save. */
    @Test
    void theAutosaveLibraryLeftForAnotherFileKeepsItsMoves() throws Exception {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        // The library's path, read back from disk below; the installed application starts in this
        // library.
        Path library = application.getGameLocation().autosaveLibrary;
        assertTrue(application.session.isAutosaveLibrary());
        playE4(application);
        // Leaving the library by File > New must already have written e4 into its file.
        new NewFileAction(application).writeNewFile(new NewGameSpec("Untitled", 1, RecordType.MATCH, home.resolve("Untitled.games")));
        assertTrue(Files.readString(library).contains("e4"));

        // Back in the library, a new record takes d4. Opening other.games must then write d4 too,
        // with e4 still in the file.
        new AutoSaveDialogListener(new OpenAutoSaveCommand(application)).complete(true);
        application.session.setRecord(application.session.createRecord());
        play(application, D2, D4);
        Path file = Files.writeString(home.resolve("other.games"), "[Game \"chess\"]\n[Line \"main\"]\nc4 *\n");
        new OpenedRecords(application).accept(List.of(application.getFileFormat().load(file.toFile(), (CommonLibrary.progress.LoadOptions) null)), false);
        assertTrue(Files.readString(library).contains("e4") && Files.readString(library).contains("d4"));
    }

    /** Moves made in the autosave library stay when File > Open autosave library reads it again before any continuous save. */
    @Test
    void theAutosaveLibraryOpenedAgainKeepsItsMoves() throws Exception {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        playE4(application);
        new AutoSaveDialogListener(new OpenAutoSaveCommand(application)).complete(true);
        assertTrue(Files.readString(application.getGameLocation().autosaveLibrary).contains("e4"));
    }

    /** Moves made in an Untitled file of the program's folder stay when the chooser opens that file again before any continuous save. */
    @Test
    void aFileOfTheProgramsFolderOpenedAgainKeepsItsMoves() throws Exception {
        // assumeFalse skips the test, rather than failing it, when no display is present.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        Path untitled = application.getGameLocation().gamesFolder.resolve("Untitled.games");
        new NewFileAction(application).writeNewFile(new NewGameSpec("Untitled", 1, RecordType.MATCH, untitled));
        playE4(application);
        // The load may finish later, so the owner token is polled every 50 ms up to 100 times,
        // about five seconds. A changed token is taken as the file having been read again.
        long before = application.session.ownerToken();
        assertTrue(FileLoader.loadFile(untitled.toFile(), application));
        for (int i = 0; i < 100 && application.session.ownerToken() == before; i++) {
            Thread.sleep(50);
        }
        assertNotEquals(before, application.session.ownerToken(), "the file is read again");
        assertTrue(Files.readString(untitled).contains("e4"));
        // The reloaded current game's main line ends at move 1, the e4 played before.
        assertEquals(1, application.session.collection().current().lastMoveNumber("main"));
    }
}
