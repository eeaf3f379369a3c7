// Stand-in for the game core's GameSession (BoardGamesCore.Game.Session)
package BoardGamesCore.Game.Session;

public class GameSession {
}
