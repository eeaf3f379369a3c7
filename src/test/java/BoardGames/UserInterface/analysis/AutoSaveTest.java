/*
 * Gives a chess application an AutoSaveManager and a record with 1.e4 played, whose path points at
 * a chosen file, and checks what gets written. One test turns on the timed save and waits for the
 * library file to contain e4. The other runs AutoSaveTask by hand, first with the record's path on
 * a user's file and then on the program's library. It checks that only the library gains e4, while
 * the user's file keeps its text and gets no copy beside it. holdsE4 polls up to 100 times at 50
 * ms, about 5 s, for the write.
 */
package BoardGames.UserInterface.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The continuous save starts with the program and writes the games it analysed into the program's own library
 * (in its folder, which the save question leaves out); the user's own file only the save question writes.
 */
class AutoSaveTest extends HomeFolderTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    private static Path playE4(BoardGameApplication application, Path file) {
        application.texts = application.localization;
        // Each call makes a new AutoSaveManager, and the test's stopAndClose closes that one.
        application.autoSave = new AutoSaveManager(application);
        application.session.setRecord(application.session.createRecord());
        // The record's path decides the target: the program's library or the user's file.
        application.session.currentRecord().setPath(file);
        Position position = application.session.getCurrentPosition();
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));
        return file;
    }

    private static boolean holdsE4(Path file) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            // The file is read only once it exists, and a read without e4 is tried again on the
            // next round.
            if (Files.exists(file) && Files.readString(file).contains("e4")) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    void theStartStartsTheTimedSave() throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        ((BoardGameSettings) application.settings).CONTINUOUS_SAVE.set(20);
        application.appearance = new BoardGameAppearance();
        application.config = new GameLocation(GameType.Chess);
        MenuCommands commands = new MenuCommands();
        application.commands = commands;
        commands.init(application);
        Path file = playE4(application, home.resolve("autosave.games"));

        // Nothing is saved by hand here, so e4 reaches the file only through the timed save.
        application.autoSave.startAutoSave();

        assertTrue(holdsE4(file));
        // The timed save is stopped, so it does not go on writing after the test.
        application.autoSave.stopAndClose();
    }

    @Test
    void aSaveWritesTheProgramsLibraryAndLeavesTheUsersFileAsItWas(@TempDir Path userFolder) throws Exception {
        BoardGameApplication application = TestApplication.chess(home);
        Path mine = Files.writeString(userFolder.resolve("mine.games"), "as it was");
        playE4(application, mine);
        // A save while the path is the user's file, which must leave that file untouched.
        new AutoSaveTask(application, application.autoSave.getStore()).run();

        Path library = home.resolve("autosave.games");
        application.session.currentRecord().setPath(library);
        // The second save, with the record now pointing at the library in the home folder.
        new AutoSaveTask(application, application.autoSave.getStore()).run();

        assertTrue(holdsE4(library));
        application.autoSave.stopAndClose();
        // The user's file still holds exactly the text written at the start.
        assertEquals("as it was", Files.readString(mine));
        try (var files = Files.list(userFolder)) {
            // The folder lists only mine, so no second file was written next to it.
            assertEquals(List.of(mine), files.toList(), "no dated copy beside the user's file");
        }
    }
}
