package BoardGames.UserInterface;

import java.util.Objects;

/**
 * Thrown when startup must stop; the message is the full explanation meant for the user.
 */
final class StartupFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String message;

    StartupFailure(String message) {
        super(message);
        // Keeps the user text separately, so getUserMessage returns exactly that text; null is
        // rejected.
        this.message = Objects.requireNonNull(message, "user message");
    }

    String getUserMessage() {
        return message;
    }

}
