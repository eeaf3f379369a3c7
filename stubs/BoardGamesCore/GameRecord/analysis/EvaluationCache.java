// Stand-in for the game core's EvaluationCache: engine evaluations kept per position
package BoardGamesCore.GameRecord.analysis;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.HashMap;
import java.util.Map;

public class EvaluationCache {
    private final Map<String, Evaluation> byKey = new HashMap<>();

    public void store(Position<?, ?, ?> position, Evaluation evaluation) {
        byKey.put(position.key(), evaluation);
    }

    public Evaluation lookup(Position<?, ?, ?> position) {
        return position == null ? null : byKey.get(position.key());
    }
}
