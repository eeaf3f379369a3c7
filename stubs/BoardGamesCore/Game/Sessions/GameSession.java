// Stand-in for the game core's GameSession (BoardGamesCore.Game.Sessions)
package BoardGamesCore.Game.Sessions;

public class GameSession {
}
