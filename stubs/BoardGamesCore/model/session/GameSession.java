// Stand-in for the game core's GameSession (BoardGamesCore.model.session)
package BoardGamesCore.model.session;

public class GameSession {
}
