// Stand-in for the game core's SrsStateStore (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import CommonLibrary.Serialization.Message;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SrsStateStore {
    /** The spaced-repetition state of one repertoire position. */
    public record State(long repetitionCount, long nextReviewYmdt, int learningStep, int maxLearningStep,
            double difficulty) {
    }

    private final Map<String, State> states = new ConcurrentHashMap<>();
    /** The file the states are kept in, or null while they are kept in memory only. */
    private Path file;

    /**
     * Reads the file, when there is one, and from then on writes the states back to it at each
     * change (the states by position, as a message).
     */
    @SuppressWarnings("unchecked")
    public synchronized void keepIn(Path file) {
        try {
            if (Files.isRegularFile(file)) states.putAll((Map<String, State>) Message.decode(Files.readAllBytes(file)));
        } catch (IOException unreadable) {
            throw new UncheckedIOException(unreadable);
        }
        this.file = file;
    }

    /** Stores (or replaces) the state of the position. */
    public void putState(String positionKey, long repetitionCount, long nextReviewYmdt, int learningStep,
            int maxLearningStep, double difficulty) {
        states.put(positionKey, new State(repetitionCount, nextReviewYmdt, learningStep, maxLearningStep, difficulty));
        kept();
    }

    private synchronized void kept() {
        if (file == null) return;
        try {
            Files.write(file, Message.encode(new HashMap<>(states)));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** The state of the position; null when there is none. */
    public State getState(String positionKey) {
        return states.get(positionKey);
    }
}
