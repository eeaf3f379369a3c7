// Stand-in for the game core's EngineStatus (BoardGamesCore.game.session)
package BoardGamesCore.game.session;

public class EngineStatus {
}
