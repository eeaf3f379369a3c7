// Stand-in for the game core's IllegalMoveException: a move that the rules of the game do not allow
package BoardGamesCore.GameRecord.Move;

public class IllegalMoveException extends Exception {
    public IllegalMoveException(String message) {
        super(message);
    }
}
