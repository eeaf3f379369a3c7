// Stand-in for the game core's ActiveGame (BoardGamesCore.Game.Session)
package BoardGamesCore.Game.Session;

public class ActiveGame {
}
