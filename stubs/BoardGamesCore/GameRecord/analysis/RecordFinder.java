// Stand-in for the game core's RecordFinder (BoardGamesCore.GameRecord.analysis)
package BoardGamesCore.GameRecord.analysis;

public class RecordFinder {
}
