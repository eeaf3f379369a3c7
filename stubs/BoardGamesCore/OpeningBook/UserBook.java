// Stand-in for the game core's UserBook (BoardGamesCore.OpeningBook): the positions the user filed, with the moves reaching them, a comment, and a lock
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Positions are filed under their key without the move state (the pieces and the side to move). */
public class UserBook {
    /** One position of the user's book: the moves that reach it, whether the user locked it, and its comment. */
    public record Entry(String moveList, boolean manuallyLocked, String comment) {
        public Entry(String moveList, boolean manuallyLocked) {
            this(moveList, manuallyLocked, null);
        }
    }

    private final BookFile<Entry> file = new BookFile<>();
    private final Map<String, Entry> positions = file.entries;

    /**
     * Reads the book from the file, when there is one, and from then on writes it back to it at
     * each change, with the positions not sent.
     */
    public void keepIn(Path file) {
        this.file.keepIn(file);
    }

    /** Holds the position, changed while the user was signed out, as one to send at the next sign-in. */
    public void markUnsent(String grouping) {
        file.markUnsent(grouping);
    }

    /** The positions changed while the user was signed out, which are sent now: no longer held as unsent. */
    public List<String> takeUnsent() {
        return file.takeUnsent();
    }

    /**
     * Stores (or replaces) the position filed under the grouping key; its comment, which stays here, is kept.
     * With no move list (the position was taken out of the book) the position is taken out.
     */
    public void putPosition(String grouping, String moveList, boolean manuallyLocked) {
        Entry before = positions.get(grouping);
        if (moveList == null) {
            positions.remove(grouping);
        } else {
            positions.put(grouping, new Entry(moveList, manuallyLocked, before == null ? null : before.comment()));
        }
        file.write();
    }

    /** The position filed under the key; null when there is none. */
    public Entry getPosition(String grouping) {
        return positions.get(grouping);
    }

    private static String keyOf(Position<?, ?, ?> position) {
        return Objects.requireNonNull(position, "position").getKey(false);
    }

    /** Whether the position is in the book. */
    public boolean contains(Position<?, ?, ?> position) {
        return position != null && positions.containsKey(keyOf(position));
    }

    /** Whether the position is in the book with a comment that is not empty. */
    public boolean hasComment(Position<?, ?, ?> position) {
        String comment = getComment(position);
        return comment != null && !comment.isEmpty();
    }

    /** The position's comment, or null. */
    public String getComment(Position<?, ?, ?> position) {
        Entry entry = position == null ? null : positions.get(keyOf(position));
        return entry == null ? null : entry.comment();
    }

    /** Whether the position may be changed: it is in the book and the user has not locked it. */
    public boolean isEditable(Position<?, ?, ?> position) {
        Entry entry = position == null ? null : positions.get(keyOf(position));
        return entry != null && !entry.manuallyLocked();
    }

    /** Files the position with the moves reaching it and its comment, unlocked (replacing an earlier entry). */
    public void add(Position<?, ?, ?> position, List<? extends Move> line, String comment) {
        StringBuilder moves = new StringBuilder();
        if (line != null) {
            for (Move move : line) {
                if (moves.length() > 0) {
                    moves.append(' ');
                }
                moves.append(move);
            }
        }
        positions.put(keyOf(position), new Entry(moves.toString(), false, comment));
        file.write();
    }

    public void remove(Position<?, ?, ?> position) {
        positions.remove(keyOf(position));
        file.write();
    }

    /** Gives a filed position another comment; a position not in the book is left out. */
    public void setComment(Position<?, ?, ?> position, String comment) {
        positions.computeIfPresent(keyOf(position),
                (key, entry) -> new Entry(entry.moveList(), entry.manuallyLocked(), comment));
        file.write();
    }

    /** Locks a filed position against changes. */
    public void lock(Position<?, ?, ?> position) {
        positions.computeIfPresent(keyOf(position),
                (key, entry) -> new Entry(entry.moveList(), true, entry.comment()));
        file.write();
    }
}
