package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.engine.session.EngineCallback;

import java.util.Objects;

/**
 * Reports a failure of the engine to take a mode's options. Errors are
 * rethrown; runtime exceptions are reported as they are, and any other
 * failure is wrapped in an {@link IllegalStateException} before it is
 * reported under the given message.
 */
public final class EngineFailureHandler implements EngineCallback {

    private final BoardGameApplication application;
    private final String message;

    public EngineFailureHandler(BoardGameApplication application, String message) {
        this.application = Objects.requireNonNull(application, "application");
        this.message = message;
    }

    public void onSuccess() {
        // No action needed on success
    }

    public void onFailure(Throwable error) {
        // Errors propagate unchanged instead of being reported as a failed option change.
        if (error instanceof Error fatal) {
            throw fatal;
        }
        RuntimeException failure;
        if (error instanceof RuntimeException runtimeFailure) {
            failure = runtimeFailure;
        } else {
            // Wrapping means the report always receives a RuntimeException. The original throwable
            // stays attached as the cause.
            failure = new IllegalStateException("The engine did not take the mode's options", error);
        }
        BoardActions.reportMessageFailure(application, message, failure);
    }

}
