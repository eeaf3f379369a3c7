// Stand-in for the game core's keeping of a book in the game's folder (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import CommonLibrary.Serialization.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A book's entries by position key, with the positions changed while the user was signed out (they go to the
 * server at the next sign-in); once kept in a file, both are written to it, as a message, at each change.
 */
final class BookFile<V> {
    final Map<String, V> entries = new ConcurrentHashMap<>();
    private final Set<String> unsent = ConcurrentHashMap.newKeySet();
    /** The file the book is kept in, or null while it is kept in memory only. */
    private Path file;

    /** Reads the file, when there is one, and from then on writes the book back to it at each change. */
    @SuppressWarnings("unchecked")
    synchronized void keepIn(Path file) {
        try {
            if (Files.isRegularFile(file)) {
                List<?> kept = (List<?>) Message.decode(Files.readAllBytes(file));
                entries.putAll((Map<String, V>) kept.get(0));
                unsent.addAll((Set<String>) kept.get(1));
            }
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
        this.file = file;
    }

    /** Writes the book to its file, when it is kept in one. */
    synchronized void write() {
        if (file == null) return;
        try {
            Files.write(file, Message.encode(List.of(new HashMap<>(entries), new HashSet<>(unsent))));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** Holds the position, changed while the user was signed out, as one to send at the next sign-in. */
    void markUnsent(String positionKey) {
        unsent.add(positionKey);
        write();
    }

    /** The positions changed while the user was signed out, which are sent now: no longer held as unsent. */
    List<String> takeUnsent() {
        List<String> taken = List.copyOf(unsent);
        unsent.removeAll(taken);
        write();
        return taken;
    }
}
