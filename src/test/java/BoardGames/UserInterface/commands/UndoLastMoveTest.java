package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.session.control.GameSession;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/** Edit > Undo last move (the catalogue's undoCommand) on a game of three moves, 1. d4 d5 2. c4, shown at its end; in Play the user has White. */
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

    @Test
    void anUndoOfTheComputersReplyLetsThePlayingComputerMoveAgain() throws Exception {
        GameSession session = withStockfish();
        try {
            // Black, the computer, is to move: it plays (the toolbar on Stop), and its reply is taken back.
            session.startEngine();
            for (int wait = 0; wait < 200 && (session.getPly() < 4 || !session.backgroundWork().isIdle()); wait++) Thread.sleep(50);
            new CheckCommand(application).execute();
            for (int wait = 0; wait < 200 && session.getPly() < 4; wait++) Thread.sleep(50);
            assertEquals(4, session.getPly());
        } finally {
            session.closeSession();
        }
    }

    @Test
    void anUndoOfTheUsersMoveWhileTheComputerThinksStartsTheUsersTurn() throws Exception {
        GameSession session = withStockfish();
        AtomicBoolean usersTurn = new AtomicBoolean();
        session.getCurrentGame().addListener(new BoardGamesCore.Engine.EngineListener() {
            @Override
            public void onTurnStarted(BoardGamesCore.Engine.Events.EngineEvent event) {
                usersTurn.set(true);
            }
        });
        try {
            // Black, the computer, thinks (the status bar's busy mark on); 2. c4 is taken back before its reply.
            session.startEngine();
            assertFalse(usersTurn.get());
            new CheckCommand(application).execute();
            assertTrue(usersTurn.get());
        } finally {
            session.closeSession();
        }
    }

    /** The session, its engine Debian's stockfish (the test is skipped without it). */
    private GameSession withStockfish() {
        Path engine = Path.of("/usr/games/stockfish");
        assumeTrue(Files.isExecutable(engine), "stockfish is not installed");
        application.settings.ENGINE.set(engine.toString());
        return application.session;
    }
}
