package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One opening of the repertoire trainer: the book and repertoire as they were when the window
 * opened, the book's record, the day the session counts as today, the move notation and the
 * drill's texts.
 */
final class RepertoireSession implements BookSource {

    private final GameType gameType;
    private final OpeningBook openingBook;
    private final Repertoire repertoire;
    private final RecordSummary summary;
    private final long today;
    private final MoveNotation moveNotation;
    private final DrillStrings strings;
    private final DrillTexts texts;
    /** The lines collected last; none before the first collection. */
    private volatile List<OpeningLine> collected = List.of();

    /**
     * The book and repertoire may be null; the summary is null when there is no book.
     */
    RepertoireSession(final GameType gameType, final OpeningBook openingBook,
                      final Repertoire repertoire, final RecordSummary summary, final long today,
                      final MoveNotation moveNotation, final DrillStrings strings,
                      final DrillTexts texts) {
        this.gameType = Objects.requireNonNull(gameType, "gameType");
        this.openingBook = openingBook;
        this.repertoire = repertoire;
        this.summary = summary;
        this.today = today;
        this.moveNotation = Objects.requireNonNull(moveNotation, "moveNotation");
        this.strings = Objects.requireNonNull(strings, "strings");
        this.texts = Objects.requireNonNull(texts, "texts");
    }

    /** The book and repertoire this session was opened with. */
    BookSource getBookSource() {
        return this;
    }

    @Override
    public OpeningBook getOpeningBook() {
        return openingBook;
    }

    @Override
    public Repertoire getRepertoire() {
        return repertoire;
    }

    @Override
    public GameType gameType() {
        return gameType;
    }

    /** The lines collected last ({@link #collectLines}); none before. */
    @Override
    public List<OpeningLine> lines() {
        return collected;
    }

    @Override
    public DrillTexts labels() {
        return texts;
    }

    /** The day (epoch day) the session counts as today. */
    @Override
    public long currentTime() {
        return today;
    }

    @Override
    public MoveNotation notation() {
        return moveNotation;
    }

    /**
     * Every line of the book's record, main line and variants, from the start position up to its
     * first novelty, with the position it reaches. Lines without a book move are left out, and
     * without a book there are no lines.
     */
    List<OpeningLine> collectLines() {
        final List<OpeningLine> lines = new ArrayList<>();
        if (summary == null) {
            return lines;
        }
        for (final String name : summary.pathNames()) {
            final Position reached = summary.initialPosition().copy();
            final List<Move> moves = new ArrayList<>();
            for (final Move move : summary.lineMoves(name)) {
                if (move == null || !OpeningBook.isBookMove(move)) {
                    break;
                }
                reached.play(move.copy());
                moves.add(move);
            }
            if (!moves.isEmpty()) {
                lines.add(new OpeningLine(moves, reached));
            }
        }
        collected = List.copyOf(lines);
        return lines;
    }
}
