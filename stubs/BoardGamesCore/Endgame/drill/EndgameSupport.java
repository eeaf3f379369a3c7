// Stand-in for the game core's EndgameSupport (BoardGamesCore.Endgame.drill)
package BoardGamesCore.Endgame.drill;

public class EndgameSupport {
}
