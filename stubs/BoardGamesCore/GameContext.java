// Stand-in for the game core's GameContext (BoardGamesCore)
package BoardGamesCore;

public class GameContext {
}
