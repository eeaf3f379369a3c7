// Stand-in for the game core's EndgameDatabase (BoardGamesCore.Endgame.Database)
package BoardGamesCore.Endgame.Database;

public class EndgameDatabase {
}
