package BoardGames.UserInterface;

import ApplicationFramework.BaseApplication;
import ApplicationFramework.CrashLog;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Records failures in the crash log: the file beside the application's log, or in the program's
 * folder when there is no log (where the start files its own failures too).
 */
public final class CrashRecorder {

    private static final String HEADER = "The main window failed";

    private final BoardGameApplication application;

    CrashRecorder(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Appends the failure, with its stack trace, to the crash log. */
    public void record(final Throwable failure) {
        CrashLog.at(crashLog(), BoardGameApplication.DEFAULT_PADDING.toString())
                .write(HEADER, Objects.requireNonNull(failure, "failure"));
    }

    private Path crashLog() {
        final var logger = application.logger;
        final Path logFile = logger == null ? null : logger.file();
        return logFile != null ? logFile.resolveSibling(BootstrapSettings.CRASH_LOG)
                : BaseApplication.homeFolder().resolve(BootstrapSettings.CRASH_LOG);
    }
}
