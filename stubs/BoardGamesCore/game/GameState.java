// Stand-in for the game core's GameState (BoardGamesCore.game)
package BoardGamesCore.game;

public class GameState {
}
