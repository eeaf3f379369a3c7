/*
 * Tests the clipboard service's round trips: games formatted for copying and parsed back, a
 * position key pasted as a new game, move text parsed on a given position and formatted again, and
 * input that yields nothing. Each test builds its own service over a fresh application, with an
 * inline task scope and a log file in the temporary folder.
 */
package BoardGames.UserInterface.clipboard;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.TaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.ParsedMoves;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.logging.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Copy and paste of games, moves and positions as the clipboard service formats and reads them. */
class ClipboardServiceTest {

    @TempDir
    Path home;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    private ClipboardService clipboard() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format, INLINE);
        application.log = new Logger(home.resolve("test.log"));
        return new ClipboardService(application);
    }

    @Test
    void aCopiedGameIsPastedBackAsTheSameGame() {
        ClipboardService clipboard = clipboard();
        GameRecord original = clipboard.formatter.parseGame(
                "[Game \"chess\"]\n[Event \"Copy\"]\n[Line \"main\"]\ne4 e5 Nf3!? {idea} *\n", null);
        FormattedText copied = clipboard.formatGames(List.of(original.record(1)), false);
        // Nf3 is the third ply, White's second move, so it is numbered 2 and keeps its glyph and
        // comment.
        assertTrue(copied.getText().contains("2. Nf3!? {idea}"), copied.getText());
        GameRecord pasted = clipboard.parsePastedData(copied.getText(), GameType.Chess, RecordFactory.standard(), null);
        assertEquals("Copy", pasted.record(1).tag("Event"));
        assertEquals(3, pasted.record(1).lastMoveNumber("main"));
        // The !? after Nf3 comes back as one glyph on the third move.
        assertEquals(1, pasted.record(1).getMove("main", 3).getGlyphs().size());
        assertTrue(copied.getMarkup().contains("Copy"));
    }

    @Test
    void aCopiedPositionIsPastedAsANewGameStartingThere() {
        ClipboardService clipboard = clipboard();
        Position<?, ?, ?> start = GameType.Chess.getInitialPosition().copy();
        // After e4 c5, the main line's position at ply 2 is the one copied.
        Position<?, ?, ?> after = clipboard.parsePastedMoves("e4 c5", start).getPlayedSummary().positionAt("main", 2);
        String key = clipboard.formatter.formatPosition(after, false);
        GameRecord pasted = clipboard.parsePastedData(key, GameType.Chess, RecordFactory.standard(), null);
        // The pasted game starts from the copied position, so formatting its initial position
        // gives the same key, and it has no moves.
        assertEquals(key, clipboard.formatter.formatPosition(pasted.record(1).initialPosition(), false));
        assertEquals(0, pasted.record(1).lastMoveNumber("main"));
    }

    @Test
    void copiedMovesArePastedOnTheirPosition() {
        ClipboardService clipboard = clipboard();
        Position<?, ?, ?> start = GameType.Chess.getInitialPosition().copy();
        ParsedMoves moves = clipboard.parsePastedMoves("1. d4 Nf6 2. c4", start);
        List<BoardGamesCore.GameRecord.Move.Move> played = moves.getPlayedSummary().lineMoves("main");
        assertEquals(3, played.size());
        // Formatting from the start numbers the moves from 1, which gives back the text that was
        // pasted.
        assertEquals("1. d4 Nf6 2. c4", clipboard.formatter.formatMoves(start, played));
        // Moves copied from later on are numbered from there, with their check marks.
        Position<?, ?, ?> later = clipboard.parsePastedMoves("e4 e5 Nf3 d6", start).getPlayedSummary().positionAt("main", 4);
        List<BoardGamesCore.GameRecord.Move.Move> line = clipboard.parsePastedMoves("Bb5+ c6", later).getPlayedSummary()
                .lineMoves("main");
        // After e4 e5 Nf3 d6 it is White's third move, so Bb5+ is numbered 3.
        assertEquals("3. Bb5+ c6", clipboard.formatter.formatMoves(later, line));
    }

    @Test
    void anEmptyClipboardOrIllegalMovesPasteNothing() {
        ClipboardService clipboard = clipboard();
        Position<?, ?, ?> start = GameType.Chess.getInitialPosition().copy();
        assertNull(clipboard.parsePastedData("", GameType.Chess, RecordFactory.standard(), null));
        assertNull(clipboard.parsePastedMoves("", start));
        // No white pawn can reach e5 on the first move, so the whole paste is refused.
        assertNull(clipboard.parsePastedMoves("e5 e4", start));
        assertNull(clipboard.parsePastedData("not a game at all", GameType.Chess, RecordFactory.standard(), null));
        // A game of another type than the one asked for is not pasted.
        assertNull(clipboard.parsePastedData("[Game \"draughts\"]\n[Line \"main\"]\n32-28 *\n", GameType.Chess,
                RecordFactory.standard(), null));
        assertThrows(NullPointerException.class, () -> clipboard.parsePasted(null));
    }
}
