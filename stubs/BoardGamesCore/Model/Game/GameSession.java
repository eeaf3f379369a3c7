// Stand-in for the game core's GameSession (BoardGamesCore.Model.Game)
package BoardGamesCore.Model.Game;

public class GameSession {
}
