// Stand-in for the game core's EndgameFile (BoardGamesCore.Services.Endgame)
package BoardGamesCore.Services.Endgame;

public class EndgameFile {
}
