// Stand-in for the game core's MoveDescription (BoardGamesCore.GameRecord.Move)
package BoardGamesCore.GameRecord.Move;

public class MoveDescription {
}
