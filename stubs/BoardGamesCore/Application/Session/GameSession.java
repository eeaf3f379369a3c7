// Stand-in for the game core's GameSession (BoardGamesCore.Application.Session)
package BoardGamesCore.Application.Session;

public class GameSession {
}
