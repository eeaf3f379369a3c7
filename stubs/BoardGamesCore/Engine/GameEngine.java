// Stand-in for the game core's GameEngine (BoardGamesCore.Engine)
package BoardGamesCore.Engine;

public class GameEngine {
}
