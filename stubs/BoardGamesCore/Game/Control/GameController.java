// Stand-in for the game core's GameController (BoardGamesCore.Game.Control)
package BoardGamesCore.Game.Control;

public class GameController {
}
