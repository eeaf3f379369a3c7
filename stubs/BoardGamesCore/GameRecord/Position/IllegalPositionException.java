// Stand-in for the game core's IllegalPositionException (BoardGamesCore.GameRecord.Position)
package BoardGamesCore.GameRecord.Position;

public class IllegalPositionException extends Exception {
    public IllegalPositionException(String message) {
        super(message);
    }
}
