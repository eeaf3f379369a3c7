// Stand-in for the game core's GameRecordModel (BoardGamesCore.Models)
package BoardGamesCore.Models;

public class GameRecordModel {
}
