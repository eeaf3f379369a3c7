package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.session.control.GameSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Edit > Undo last move (the catalogue's undoCommand) on a game of three moves, 1. d4 d5 2. c4, shown at its end. */
class UndoLastMoveTest {

    @TempDir
    Path home;

    private BoardGameApplication application;

    @BeforeEach
    void showTheGameEnd() {
        application = TestApplication.chess(home);
        application.session.start(null,
                application.fileFormat.parseGame("[Game \"chess\"]\n[Line \"main\"]\nd4 d5 c4 *\n", null));
        new NextAction(application).execute(); // last move
    }

    @Test
    void theLastMoveIsTakenBackFromTheGameAndItsFile() throws Exception {
        GameSession session = application.session;
        new CheckCommand(application).execute();
        assertEquals(2, session.getPly());
        Path file = home.resolve("games.games");
        application.fileFormat.save(session.currentRecord(), file.toFile());
        assertTrue(Files.readString(file).contains("\n1. d4 d5 *\n"), Files.readString(file));
    }

    @Test
    void aMoveSteppedBackToStaysInTheGame() {
        GameSession session = application.session;
        new ToolkitYActionCommand(application).execute(); // previous move
        new CheckCommand(application).execute();
        assertEquals(3, session.getRecordSummary().lastMoveNumber("main"));
        assertEquals(2, session.getPly());
    }
}
