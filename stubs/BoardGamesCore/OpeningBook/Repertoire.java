// Stand-in for the game core's Repertoire: the positions a player trains, spaced by how well they are known
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each position of the repertoire is due on a day. A right answer doubles the wait before it is
 * due again (1, 2, 4... days); a wrong answer makes it due the next day.
 */
public class Repertoire extends Opening {
    private final Map<Position<?, ?, ?>, ReviewStats> positions = new LinkedHashMap<>();
    private long today;
    /** The name of the player whose repertoire this is (a legend's), or empty. */
    private String name = "";

    /** An empty repertoire. */
    public Repertoire() {
    }

    public Repertoire(Iterable<? extends Position<?, ?, ?>> positions) {
        for (Position<?, ?, ?> position : positions) this.positions.put(position, new ReviewStats(0, 0, 0, 0));
    }

    /** The name of the player whose repertoire this is, or empty. */
    public String name() {
        return name;
    }

    /** Names the player whose repertoire this is; the repertoire itself. */
    public Repertoire named(String player) {
        name = player == null ? "" : player;
        return this;
    }

    /** Adds the position, due at once; a position already held keeps its reviews. */
    public void add(Position<?, ?, ?> position) {
        positions.putIfAbsent(java.util.Objects.requireNonNull(position, "position"), new ReviewStats(0, 0, 0, 0));
    }

    public void remove(Position<?, ?, ?> position) {
        positions.remove(position);
    }

    /** How many positions the repertoire holds. */
    public int size() {
        return positions.size();
    }

    /** Whether the position is in the repertoire. */
    public boolean contains(Position<?, ?, ?> position) {
        return positions.containsKey(position);
    }

    /** Whether the position is in the repertoire and due on the day; the day is kept for the answers. */
    public boolean review(Position<?, ?, ?> position, long day) {
        today = day;
        ReviewStats stats = getStats(position);
        return stats != null && stats.dueDay() <= day;
    }

    public ReviewStats getStats(Position<?, ?, ?> position) {
        return positions.get(position);
    }

    public void markCorrect(Position<?, ?, ?> position) {
        ReviewStats stats = getStats(position);
        if (stats == null) return;
        int streak = stats.streak() + 1;
        long wait = 1L << Math.min(streak - 1, 10);
        keep(position, new ReviewStats(stats.correct() + 1, stats.wrong(), streak, today + wait));
    }

    public void markWrong(Position<?, ?, ?> position) {
        ReviewStats stats = getStats(position);
        if (stats == null) return;
        keep(position, new ReviewStats(stats.correct(), stats.wrong() + 1, 0, today + 1));
    }

    /** Keeps the reviews of a position of the repertoire. */
    protected void keep(Position<?, ?, ?> position, ReviewStats stats) {
        positions.put(position, stats);
    }
}
