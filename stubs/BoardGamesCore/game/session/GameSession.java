// Stand-in for the game core's GameSession (BoardGamesCore.game.session)
package BoardGamesCore.game.session;

public class GameSession {
}
