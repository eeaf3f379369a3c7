// Stand-in for the game core's SrsStateStore (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import java.nio.file.Path;
import java.util.Map;

public class SrsStateStore {
    /** The spaced-repetition state of one repertoire position. */
    public record State(long repetitionCount, long nextReviewYmdt, int learningStep, int maxLearningStep,
            double difficulty) {
    }

    private final BookFile<State> file = new BookFile<>();
    private final Map<String, State> states = file.entries;

    /** Reads the states from the file, when there is one, and from then on writes them back to it at each change. */
    public void keepIn(Path file) {
        this.file.keepIn(file);
    }

    /** Stores (or replaces) the state of the position. */
    public void putState(String positionKey, long repetitionCount, long nextReviewYmdt, int learningStep,
            int maxLearningStep, double difficulty) {
        states.put(positionKey, new State(repetitionCount, nextReviewYmdt, learningStep, maxLearningStep, difficulty));
        file.write();
    }

    /** The state of the position; null when there is none. */
    public State getState(String positionKey) {
        return states.get(positionKey);
    }
}
