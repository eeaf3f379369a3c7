// Stand-in for the game core's AmbiguousMoveException: a move text that fits more than one legal move
package BoardGamesCore.GameRecord.Move;

public class AmbiguousMoveException extends Exception {
    public AmbiguousMoveException(String message) {
        super(message);
    }
}
