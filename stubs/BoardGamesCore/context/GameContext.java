// Stand-in for the game core's GameContext (BoardGamesCore.context)
package BoardGamesCore.context;

public class GameContext {
}
