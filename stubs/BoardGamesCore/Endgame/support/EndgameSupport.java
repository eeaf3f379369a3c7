// Stand-in for the game core's EndgameSupport (BoardGamesCore.Endgame.support)
package BoardGamesCore.Endgame.support;

public class EndgameSupport {
}
