// Stand-in for the game core's OpeningBook: the user's opening book, kept as a game with its variants
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.Objects;

/**
 * The book's lines are the main line and the variants of one record. A move in it counts as a
 * book move unless it carries the novelty mark (PGN's NAG 146, "N").
 */
public class OpeningBook extends OpeningTree {
    /** The numeric annotation glyph that marks a novelty. */
    static final int NOVELTY = 146;

    private final RecordSummary record;

    public OpeningBook(RecordSummary record) {
        this.record = Objects.requireNonNull(record, "record");
    }

    /** The record that holds the book's lines, as a summary of its main line and named variants (a copy when it is kept as another kind). */
    public BoardGamesCore.GameRecord.Summary.RecordSummary variantRecord() {
        if (record instanceof BoardGamesCore.GameRecord.Summary.RecordSummary summary) {
            return summary;
        }
        BoardGamesCore.GameRecord.Summary.RecordSummary copy =
                new BoardGamesCore.GameRecord.Summary.RecordSummary(record.gameType());
        copy.copyFrom(record);
        return copy;
    }

    public RecordSummary summary() {
        return record;
    }

    /**
     * Whether the position is in the book: it is the start or is reached along one of the book's
     * lines by book moves alone (a line stops counting at its first novelty).
     */
    @Override
    public boolean contains(Position<?, ?, ?> position) {
        String key = position.key();
        for (String line : record.pathNames()) {
            Position<?, ?, ?> reached = record.initialPosition().copy();
            if (reached.key().equals(key)) return true;
            for (Move move : record.lineMoves(line)) {
                if (move == null || !isBookMove(move)) break;
                reached.play(move.copy());
                if (reached.key().equals(key)) return true;
            }
        }
        return false;
    }

    /** Whether the move is a book move: it is not marked as a novelty. */
    public static boolean isBookMove(Move<?, ?> move) {
        for (Glyph glyph : move.getGlyphs()) {
            if (glyph.code() == NOVELTY || "N".equals(glyph.symbol())) return false;
        }
        return true;
    }
}
