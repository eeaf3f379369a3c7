// Stand-in for the game core's RecordType: the kind of a new game file
package BoardGamesCore.GameRecord;

public enum RecordType {
    BOOK,
    MATCH
}
