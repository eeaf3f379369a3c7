// Stand-in for the game core's SrsStateStore (BoardGamesCore.OpeningBook)
package BoardGamesCore.OpeningBook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SrsStateStore {
    /** The spaced-repetition state of one repertoire position. */
    public record State(long repetitionCount, long nextReviewYmdt, int learningStep, int maxLearningStep,
            double difficulty) {
    }

    private final Map<String, State> states = new ConcurrentHashMap<>();

    /** Stores (or replaces) the state of the position. */
    public void putState(String positionKey, long repetitionCount, long nextReviewYmdt, int learningStep,
            int maxLearningStep, double difficulty) {
        states.put(positionKey, new State(repetitionCount, nextReviewYmdt, learningStep, maxLearningStep, difficulty));
    }

    /** The state of the position; null when there is none. */
    public State getState(String positionKey) {
        return states.get(positionKey);
    }
}
