// Stand-in for the game core's EndgameService (BoardGamesCore.Services.Endgame)
package BoardGamesCore.Services.Endgame;

public class EndgameService {
}
