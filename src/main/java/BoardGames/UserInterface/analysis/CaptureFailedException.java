package BoardGames.UserInterface.analysis;

/**
 * Thrown when an explicit save could not capture the games.
 */
final class CaptureFailedException extends RuntimeException {

    /**
     * Unchecked, so it can be thrown from a Supplier, whose get declares no checked exceptions.
     */
    CaptureFailedException() {
        super("The explicit save could not capture the games");
    }

}
