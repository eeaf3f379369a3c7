package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** An installed engine that was found but could not be started to read its options. */
final class DetectionFailure {
    private final String engineName;
    private final Throwable cause;

    DetectionFailure(final String engineName, final Throwable cause) {
        this.engineName = Objects.requireNonNull(engineName, "engineName");
        this.cause = Objects.requireNonNull(cause, "cause");
    }

    /** The name the engine gave when it was found. */
    String getEngineName() {
        return engineName;
    }

    /** Why it could not be started. */
    Throwable getCause() {
        return cause;
    }
}
