// Stand-in for the game core's GameSession (BoardGamesCore.engine.session)
package BoardGamesCore.engine.session;

public class GameSession {
}
