// Stand-in for the game core's UserBook (BoardGamesCore.OpeningBook): the positions the user filed, with the moves reaching them, a comment, and a lock
package BoardGamesCore.OpeningBook;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import CommonLibrary.Serialization.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Positions are filed under their key without the move state (the pieces and the side to move). */
public class UserBook {
    /** One position of the user's book: the moves that reach it, whether the user locked it, and its comment. */
    public record Entry(String moveList, boolean manuallyLocked, String comment) {
        public Entry(String moveList, boolean manuallyLocked) {
            this(moveList, manuallyLocked, null);
        }
    }

    private final Map<String, Entry> positions = new ConcurrentHashMap<>();
    /** The positions changed while the user was signed out: they go to the server at the next sign-in. */
    private final Set<String> unsent = ConcurrentHashMap.newKeySet();
    /** The file the book is kept in, or null while it is kept in memory only. */
    private Path file;

    /**
     * Reads the file, when there is one, and from then on writes the book back to it at each
     * change (its positions and those not sent, as a message).
     */
    @SuppressWarnings("unchecked")
    public synchronized void keepIn(Path file) {
        try {
            if (Files.isRegularFile(file)) {
                List<?> kept = (List<?>) Message.decode(Files.readAllBytes(file));
                positions.putAll((Map<String, Entry>) kept.get(0));
                unsent.addAll((Set<String>) kept.get(1));
            }
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
        this.file = file;
    }

    private synchronized void kept() {
        if (file == null) return;
        try {
            Files.write(file, Message.encode(List.of(new HashMap<>(positions), new HashSet<>(unsent))));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** Holds the position, changed while the user was signed out, as one to send at the next sign-in. */
    public void markUnsent(String grouping) {
        unsent.add(grouping);
        kept();
    }

    /** The positions changed while the user was signed out, which are sent now: no longer held as unsent. */
    public List<String> takeUnsent() {
        List<String> taken = List.copyOf(unsent);
        unsent.removeAll(taken);
        kept();
        return taken;
    }

    /** Stores (or replaces) the position filed under the grouping key; its comment, which stays here, is kept. */
    public void putPosition(String grouping, String moveList, boolean manuallyLocked) {
        Entry before = positions.get(grouping);
        positions.put(grouping, new Entry(moveList, manuallyLocked, before == null ? null : before.comment()));
        kept();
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
        kept();
    }

    public void remove(Position<?, ?, ?> position) {
        positions.remove(keyOf(position));
        kept();
    }

    /** Gives a filed position another comment; a position not in the book is left out. */
    public void setComment(Position<?, ?, ?> position, String comment) {
        positions.computeIfPresent(keyOf(position),
                (key, entry) -> new Entry(entry.moveList(), entry.manuallyLocked(), comment));
        kept();
    }

    /** Locks a filed position against changes. */
    public void lock(Position<?, ?, ?> position) {
        positions.computeIfPresent(keyOf(position),
                (key, entry) -> new Entry(entry.moveList(), true, entry.comment()));
        kept();
    }
}
