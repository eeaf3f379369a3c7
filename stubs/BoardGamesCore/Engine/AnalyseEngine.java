// Stand-in for the game core's AnalyseEngine: the levels that a whole-game analysis runs at
package BoardGamesCore.Engine;

import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;

public class AnalyseEngine {
    /** A level that a game can be analysed at: the playing levels, seen from the analysis. */
    public interface LevelType extends BoardGamesCore.Engine.levels.LevelType {
        /** The levels offered for analysing games: a time a move, or a fixed depth. */
        static List<LevelType> listFor(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
            List<LevelType> levels = new ArrayList<>(List.of(BoardGamesCore.Engine.Levels.TimeControl.values()));
            levels.addAll(List.of(BoardGamesCore.Engine.Levels.MoveLimit.values()));
            return levels;
        }
    }
}
