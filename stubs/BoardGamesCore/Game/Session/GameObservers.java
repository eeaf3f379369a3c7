// Stand-in for the game core's GameObservers (BoardGamesCore.Game.Session)
package BoardGamesCore.Game.Session;

public class GameObservers {
}
