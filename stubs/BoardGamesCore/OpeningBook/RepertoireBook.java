// Stand-in for the game core's RepertoireBook (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The repertoire as it is kept in step with the server: each position, filed under its key without
 * the move state, has its line, and its training state in the book's store of states. A position
 * is in the repertoire while its line is curated (the user put it there); a position taken out
 * keeps a line that is not.
 */
public class RepertoireBook extends Repertoire {
    /** The candidate lines of one position (packed moves) and whether the user curated them. */
    public record Line(byte[] candidateLines, boolean curated) {
    }

    /** The training step from which the wait before the next review stops doubling (1024 days). */
    private static final int LAST_STEP = 11;

    private final BookFile<Line> file = new BookFile<>();
    private final Map<String, Line> lines = file.entries;
    private final SrsStateStore states = new SrsStateStore();

    /**
     * Reads the lines from the file, when there is one, and from then on writes them back to it at
     * each change, with the positions not sent; the training states are kept in their own file
     * (SrsStateStore.keepIn).
     */
    public void keepIn(Path file) {
        this.file.keepIn(file);
    }

    /** Holds the position, changed while the user was signed out, as one to send at the next sign-in. */
    public void markUnsent(String positionKey) {
        file.markUnsent(positionKey);
    }

    /** The positions changed while the user was signed out, which are sent now: no longer held as unsent. */
    public List<String> takeUnsent() {
        return file.takeUnsent();
    }

    /** Stores (or replaces) the lines of the position. */
    public void putLine(String positionKey, byte[] candidateLines, boolean curated) {
        lines.put(positionKey, new Line(candidateLines == null ? new byte[0] : candidateLines.clone(), curated));
        file.write();
    }

    /** The lines of the position; null when there are none. */
    public Line getLine(String positionKey) {
        return lines.get(positionKey);
    }

    /** The training states of the repertoire's positions. */
    public SrsStateStore getSrsStates() {
        return states;
    }

    private static String keyOf(Position<?, ?, ?> position) {
        return Objects.requireNonNull(position, "position").getKey(false);
    }

    @Override
    public boolean contains(Position<?, ?, ?> position) {
        Line line = lines.get(keyOf(position));
        return line != null && line.curated();
    }

    /** Adds the position, due at once; a position already held keeps its line and its training state. */
    @Override
    public void add(Position<?, ?, ?> position) {
        if (!contains(position)) {
            Line line = lines.get(keyOf(position));
            putLine(keyOf(position), line == null ? null : line.candidateLines(), true);
        }
    }

    @Override
    public void remove(Position<?, ?, ?> position) {
        Line line = lines.get(keyOf(position));
        if (line != null) {
            putLine(keyOf(position), line.candidateLines(), false);
        }
    }

    @Override
    public int size() {
        return (int) lines.values().stream().filter(Line::curated).count();
    }

    /**
     * The position's reviews, read from its training state: the reviews it had (its repetitions),
     * the share of them that went wrong (its difficulty), its run of right answers (its learning
     * step) and the day of its next review; none before its first review; null out of the repertoire.
     */
    @Override
    public ReviewStats getStats(Position<?, ?, ?> position) {
        if (!contains(position)) return null;
        SrsStateStore.State state = states.getState(keyOf(position));
        if (state == null) return new ReviewStats(0, 0, 0, 0);
        int wrong = (int) Math.round(state.difficulty() * state.repetitionCount());
        long ymdt = state.nextReviewYmdt() / 10000;
        long due = LocalDate.of((int) (ymdt / 10000), (int) (ymdt / 100 % 100), (int) (ymdt % 100)).toEpochDay();
        return new ReviewStats((int) state.repetitionCount() - wrong, wrong, state.learningStep(), due);
    }

    /** Keeps the reviews as the position's training state; its next review is at 00:00 of the day it is due (yyyyMMddHHmm). */
    @Override
    protected void keep(Position<?, ?, ?> position, ReviewStats stats) {
        int reviews = stats.correct() + stats.wrong();
        LocalDate due = LocalDate.ofEpochDay(stats.dueDay());
        long ymdt = ((due.getYear() * 100L + due.getMonthValue()) * 100 + due.getDayOfMonth()) * 10000;
        states.putState(keyOf(position), reviews, ymdt, stats.streak(), LAST_STEP,
                reviews == 0 ? 0 : (double) stats.wrong() / reviews);
    }
}
