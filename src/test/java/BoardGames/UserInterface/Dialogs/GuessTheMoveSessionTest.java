/*
 * Drives a guess-the-move session and its controller through a three-move chess game, and also
 * supplies application(home), the fixture the other dialog tests here build on. The fixture wires
 * a chess file format, a logger, settings, appearance and localization into one application, then
 * writes a board theme of blank images so that dialogs loading board art find their files. Each
 * test parses a game from text, copies its first record into a summary, creates a session over it,
 * and starts a controller on a root pane before stepping through moves. The controller only shows
 * a new session state after tryReplaceState hands that state to it.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;
import BoardGames.UserInterface.Components.board.SettingsStore;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;

import CommonLibrary.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Guess the move: the controller over a session stepping through a short game, guessed on the board. */
class GuessTheMoveSessionTest {

    @TempDir
    Path home;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    /**
     * Every field is assigned before writeTheme runs, because the theme folder is read off the
     * finished application; a test that later sets config or shortcuts does so on the returned
     * object.
     */
    static BoardGameApplication application(Path home) {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, INLINE);
        application.log = new Logger(home.resolve("test.log"));
        application.settings = new BoardGamesCore.Settings.BoardGameSettings(GameType.Chess);
        application.appearance = new BoardGamesCore.Settings.BoardGameAppearance();
        application.localization = new BoardGamesCore.Settings.BoardGameLocalization();
        writeTheme(SettingsStore.boardStyle(application));
        return application;
    }

    /** A board theme of plain tiles and pieces in the folder the appearance names. */
    private static void writeTheme(Path folder) {
        BoardDiagramFormat format = BoardDiagramFormat.forGameType(GameType.Chess);
        // The list starts with the three fixed image names, then adds one name per piece slot of
        // the chess diagram format, so the theme covers every slot the format counts.
        List<String> names = new ArrayList<>(List.of("Active.png", "Passive.png", "Complete.png"));
        for (int slot = 0; slot < format.getPieceSlotCount(); slot++) {
            names.add(format.getImageName(slot));
        }
        try {
            for (String name : names) {
                Path file = folder.resolve(name);
                Files.createDirectories(file.getParent());
                // Each image is 8 by 8 ARGB with all pixels zero, so it is fully transparent;
                // createDirectories runs for every file's parent, which also creates the theme
                // folder on the first pass.
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
            }
        } catch (IOException failure) {
            // application declares no checked exception, so a write failure is rethrown unchecked
            // and fails whichever test called the fixture.
            throw new UncheckedIOException(failure);
        }
    }

    @Test
    void guessesAreScoredAndSkipsShowTheGamesMove() throws IOException {
        BoardGameApplication application = application(home);
        BoardGamesCore.GameRecord.summary.RecordSummary game =
                new BoardGamesCore.GameRecord.summary.RecordSummary(GameType.Chess);
        game.copyFrom((RecordSummary) application.fileFormat.parseGame(
                "[Game \"chess\"]\n[White \"Smith\"]\n[Black \"Jones\"]\n[Line \"main\"]\ne4 e5 Nf3 *\n", null).record(1));
        // A one-element array lets the callback lambda count its calls while the local stays
        // effectively final; the test expects exactly one call after the first guessed move.
        int[] heard = new int[1];
        GuessTheMoveSession session = GuessTheMoveSession.create(application, game, "", () -> heard[0]++);
        List<Throwable> failures = new ArrayList<>();
        GuessTheMoveController controller = new GuessTheMoveController(session.openingView(), session,
                session.open(application), () -> { }, failures::add);
        controller.start(RootPane.builder(controller.getContentView()).build());
        assertFalse(controller.getNextButton().isEnabled());

        // The game's first move, guessed on the board.
        Move first = game.lineMoves(RecordSummary.MAIN).getFirst();
        // The guess reaches the board as a from and to square pair, taken from the game's own
        // first move so that the guess is right.
        session.board().handleSquarePair(first.from(), first.to(), true);
        assertEquals(1, heard[0]);
        // The controller shows nothing new until the session's current state is handed over here;
        // the status and button checks below depend on this step.
        controller.tryReplaceState(session.currentState());
        assertEquals("Right: e4 was played.", controller.getStatusLabel().getText());
        assertTrue(controller.getNextButton().isEnabled());
        assertFalse(controller.getSkipButton().isEnabled());

        // Request 3 after a right guess moves on to Black's move; the same request made before a
        // guess fails further down.
        controller.requestMove(3, 0);
        assertTrue(controller.getStatusLabel().getText().startsWith("Move 1: what did Black play?"));
        // Skip shows the game's move and counts it as not guessed.
        controller.requestMove(2, 0);
        assertEquals("e5 was played. Move 2: what did White play?", controller.getStatusLabel().getText());
        // One right guess plus one skipped move gives a score of 1 of 2.
        assertEquals("Guessed 1 of 2", session.currentState().score());

        // Next before a guess is not available: the failure is reported and the window says so.
        controller.requestMove(3, 0);
        // The failure goes to the failures list handed to the controller instead of being thrown
        // out of requestMove.
        assertEquals(1, failures.size());
        assertTrue(controller.getStatusLabel().getText().startsWith("Next did not work"));
        controller.requestMove(2, 0);
        assertEquals("Nf3 was played. The game is over.", controller.getStatusLabel().getText());
        assertFalse(controller.getSkipButton().isEnabled());
    }

    @Test
    void aStartFailureIsShownBoldUnderTheStatus() throws IOException {
        BoardGameApplication application = application(home);
        BoardGamesCore.GameRecord.summary.RecordSummary game =
                new BoardGamesCore.GameRecord.summary.RecordSummary(GameType.Chess);
        game.copyFrom((RecordSummary) application.fileFormat.parseGame(
                "[Game \"chess\"]\n[White \"Smith\"]\n[Black \"Jones\"]\n[Line \"main\"]\ne4 e5 Nf3 *\n", null).record(1));
        GuessTheMoveSession session = GuessTheMoveSession.create(application, game, "", () -> { });
        List<Throwable> failures = new ArrayList<>();
        GuessTheMoveController controller = new GuessTheMoveController(session.openingView(), session,
                session.open(application), () -> { }, failures::add);
        controller.start(RootPane.builder(controller.getContentView()).build());

        // Reporting a failure after start keeps the session's status text and appends the failure
        // on a new line beneath it.
        controller.reportStartFailure(new IllegalStateException("no engine"));
        String status = session.currentState().status();
        String shown = controller.getStatusLabel().getText();
        assertTrue(shown.startsWith(status + "\n"));
        // The failure line, after the status and its line break, is one run to the text's end.
        StyledText.Run failureRun = ((StyledText) controller.getStatusLabel().getTextValue()).runs().getLast();
        // For example, a status of 30 characters places the failure run from 31, just past the
        // line break, to the end of the shown text.
        assertEquals(List.of(status.length() + 1, shown.length()), List.of(failureRun.start(), failureRun.end()));
        assertEquals(1, failures.size());
    }
}
