// Stand-in for the game core's SaveException: a game file (or export) that cannot be written
package BoardGamesCore.FileHandling;

public class SaveException extends Exception {
    public SaveException(String message) {
        super(message);
    }

    public SaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
