// Stand-in for the game core's GameSession (BoardGamesCore.Games.Sessions)
package BoardGamesCore.Games.Sessions;

public class GameSession {
}
