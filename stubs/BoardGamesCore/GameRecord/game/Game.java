// Stand-in for the game core's Game: a game's lines as the move table walks them
package BoardGamesCore.GameRecord.game;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.analysis.EvaluationCache;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;

public class Game extends BoardGamesCore.GameRecord.Tree.RecordNode {
    private final EvaluationCache evaluations = new EvaluationCache();

    public Game(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public List<String> variantNames() {
        return pathNames();
    }

    public int plyCount(String line) {
        return lastMoveNumber(line);
    }

    public int ownPlyCount(String line) {
        return pathLength(line);
    }

    public String parentLine(String line) {
        return parentPath(line);
    }

    public Position<?, ?, ?> rootPosition() {
        return initialPosition();
    }

    /** The line itself and the lines that branch off it with their own move at this ply. */
    public List<String> linesAt(String line, int ply) {
        List<String> found = new ArrayList<>();
        found.add(line);
        for (String other : pathNames()) {
            if (line.equals(parentPath(other)) && lastMoveNumber(other) - pathLength(other) == ply - 1) {
                found.add(other);
            }
        }
        return found;
    }

    public String gameComment() {
        return annotation;
    }

    public EvaluationCache evaluationCache() {
        return evaluations;
    }
}
