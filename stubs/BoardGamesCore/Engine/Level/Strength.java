// Stand-in for the game core's engine Strength under its Level-package name
package BoardGamesCore.Engine.Level;

import BoardGamesCore.Engine.Levels.LevelType;

/** The strengths; of(n) gives the n-th, from BEGINNER, within bounds. */
public interface Strength extends LevelType, BoardGamesCore.Engine.levels.Strength {
    static BoardGamesCore.Engine.Levels.Strength of(int index) {
        BoardGamesCore.Engine.Levels.Strength[] all = BoardGamesCore.Engine.Levels.Strength.values();
        return all[Math.clamp(index, 0, all.length - 1)];
    }
}
