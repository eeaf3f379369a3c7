// Stand-in for the application framework's EngineSettingsFailure: describes a failure to write an engine's settings
package ApplicationFramework.failures;

import java.io.IOException;
import java.util.Objects;

public final class EngineSettingsFailure {
    private final IOException cause;

    private EngineSettingsFailure(IOException cause) {
        this.cause = Objects.requireNonNull(cause, "cause");
    }

    public static EngineSettingsFailure of(IOException cause) {
        return new EngineSettingsFailure(cause);
    }

    /** One line for the log: what failed and why. */
    public String describe() {
        String reason = cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
        return "The engine settings could not be written: " + reason;
    }
}
