// Stand-in for the game core's NotationType (BoardGamesCore.GameRecord.notation)
package BoardGamesCore.GameRecord.notation;

public class NotationType {
}
