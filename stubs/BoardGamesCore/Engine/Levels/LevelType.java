// Stand-in for the game core's engine LevelType under its Levels-package name
package BoardGamesCore.Engine.Levels;

/** A playing level; the same levels as BoardGamesCore.Engine.levels.LevelType. */
public interface LevelType extends BoardGamesCore.Engine.AnalyseEngine.LevelType {
}
