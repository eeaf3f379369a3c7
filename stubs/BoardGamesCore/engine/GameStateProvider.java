// Stand-in for the game core's GameStateProvider (BoardGamesCore.engine)
package BoardGamesCore.engine;

public class GameStateProvider {
}
