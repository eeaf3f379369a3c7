// Stand-in for the game core's GameEvents (BoardGamesCore.game.session)
package BoardGamesCore.game.session;

public class GameEvents {
}
