package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Files the main window's failures in the application's crash log (see
 * {@link BoardGames.UserInterface.CrashRecorder}).
 */
final class CrashReporter {

    private final BoardShell host;

    CrashReporter(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    /** Appends the failure, with its stack trace, to the crash log. */
    void file(final Throwable failure) {
        host.application.errorReporter().record(Objects.requireNonNull(failure, "failure"));
    }
}
