// Stand-in for the game core's engine level Strength under its levels-package name
package BoardGamesCore.Engine.levels;

/** The Strength levels; each constant is the one of BoardGamesCore.Engine.Levels.Strength. */
public interface Strength {
    BoardGamesCore.Engine.Levels.Strength BEGINNER = BoardGamesCore.Engine.Levels.Strength.BEGINNER;
    BoardGamesCore.Engine.Levels.Strength INTERMEDIATE = BoardGamesCore.Engine.Levels.Strength.INTERMEDIATE;
    BoardGamesCore.Engine.Levels.Strength PRO = BoardGamesCore.Engine.Levels.Strength.PRO;
    BoardGamesCore.Engine.Levels.Strength MASTER = BoardGamesCore.Engine.Levels.Strength.MASTER;
    BoardGamesCore.Engine.Levels.Strength GRAND_MASTER = BoardGamesCore.Engine.Levels.Strength.GRAND_MASTER;
}
