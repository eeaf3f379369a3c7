// Stand-in for the game core's GameSession (BoardGamesCore.Session.State)
package BoardGamesCore.Session.State;

public class GameSession {
}
