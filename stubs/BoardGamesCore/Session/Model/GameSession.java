// Stand-in for the game core's GameSession (BoardGamesCore.Session.Model)
package BoardGamesCore.Session.Model;

public class GameSession {
}
