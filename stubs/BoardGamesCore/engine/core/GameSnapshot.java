// Stand-in for the game core's GameSnapshot (BoardGamesCore.engine.core)
package BoardGamesCore.engine.core;

public class GameSnapshot {
}
