// Stand-in for the game core's engine LevelType: how strong or how long the computer plays
package BoardGamesCore.Engine.levels;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A playing level of the engine. The levels are the constants of the enums in
 * BoardGamesCore.Engine.Levels: strengths, time a move, fixed depths and tournament tempos.
 */
public interface LevelType extends ChoiceValue, OptionValue {
    /**
     * The levels in menu order: the strengths and tournament tempos, and with includeAbsolute
     * the levels given as a time a move or a search depth too.
     */
    static List<LevelType> levelsFor(boolean includeAbsolute) {
        List<LevelType> levels = new ArrayList<>(List.of(BoardGamesCore.Engine.Levels.Strength.values()));
        if (includeAbsolute) {
            levels.addAll(List.of(BoardGamesCore.Engine.Levels.TimeControl.values()));
            levels.addAll(List.of(BoardGamesCore.Engine.Levels.MoveLimit.values()));
        }
        levels.addAll(List.of(BoardGamesCore.Engine.Levels.TournamentType.values()));
        return levels;
    }

    /** The level's number: its place among all the levels, in menu order ({@link #levelsFor} with every kind). */
    default int getId() {
        return levelsFor(true).indexOf(this);
    }

    /** The arguments of the UCI "go" command that makes the engine play a move at this level. */
    static String goArguments(LevelType level, long whiteMillis, long blackMillis) {
        return switch (level) {
            case BoardGamesCore.Engine.Levels.Strength s -> "movetime " + s.moveMillis;
            case BoardGamesCore.Engine.Levels.TimeControl t -> "movetime " + t.moveMillis;
            case BoardGamesCore.Engine.Levels.MoveLimit m -> "depth " + m.depth;
            case BoardGamesCore.Engine.Levels.TournamentType t -> "wtime " + Math.max(1, whiteMillis)
                    + " btime " + Math.max(1, blackMillis) + " winc " + t.incrementMillis + " binc " + t.incrementMillis;
            default -> "movetime 1000";
        };
    }
}
