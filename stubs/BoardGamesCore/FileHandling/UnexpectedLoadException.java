// Stand-in for the game core's UnexpectedLoadException: a load that failed for a reason other than the file's content
package BoardGamesCore.FileHandling;

public class UnexpectedLoadException extends LoadException {
    public UnexpectedLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
