// Stand-in for the game core's GameSession (BoardGamesCore.session.core)
package BoardGamesCore.session.core;

public class GameSession {
}
