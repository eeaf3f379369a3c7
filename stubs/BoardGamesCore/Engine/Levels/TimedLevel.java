// Stand-in for the game core's TimedLevel: a level that plays on the game clocks
package BoardGamesCore.Engine.Levels;

public interface TimedLevel extends LevelType {
}
