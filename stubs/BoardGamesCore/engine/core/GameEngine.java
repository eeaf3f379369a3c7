// Stand-in for the game core's GameEngine (BoardGamesCore.engine.core)
package BoardGamesCore.engine.core;

public class GameEngine {
}
