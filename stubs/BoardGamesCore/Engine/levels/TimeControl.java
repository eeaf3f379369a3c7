// Stand-in for the game core's engine level TimeControl under its levels-package name
package BoardGamesCore.Engine.levels;

/** The TimeControl levels; each constant is the one of BoardGamesCore.Engine.Levels.TimeControl. */
public interface TimeControl {
    BoardGamesCore.Engine.Levels.TimeControl TIMED_1S = BoardGamesCore.Engine.Levels.TimeControl.TIMED_1S;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_5S = BoardGamesCore.Engine.Levels.TimeControl.TIMED_5S;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_15S = BoardGamesCore.Engine.Levels.TimeControl.TIMED_15S;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_30S = BoardGamesCore.Engine.Levels.TimeControl.TIMED_30S;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_1M = BoardGamesCore.Engine.Levels.TimeControl.TIMED_1M;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_3M = BoardGamesCore.Engine.Levels.TimeControl.TIMED_3M;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_5M = BoardGamesCore.Engine.Levels.TimeControl.TIMED_5M;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_15M = BoardGamesCore.Engine.Levels.TimeControl.TIMED_15M;
    BoardGamesCore.Engine.Levels.TimeControl TIMED_30M = BoardGamesCore.Engine.Levels.TimeControl.TIMED_30M;
}
