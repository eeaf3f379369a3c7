package BoardGames.UserInterface.repertoire;

import ApplicationFramework.BaseApplication;
import ApplicationFramework.CrashLog;

import BoardGames.UserInterface.BoardGameApplication;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Files the main window's failures in the crash log: the file beside the application's log, or in
 * the program's folder when there is no log (where the start files its own failures too).
 */
final class CrashReporter {

    private static final String CRASH_LOG = "crash.log";
    private static final String HEADER = "The main window failed";

    private final BoardShell host;

    CrashReporter(final BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    /** Appends the failure, with its stack trace, to the crash log. */
    void file(final Throwable failure) {
        CrashLog.at(crashLog(), "  ").write(HEADER, Objects.requireNonNull(failure, "failure"));
    }

    private Path crashLog() {
        final BoardGameApplication application = host.application;
        final var logger = application == null ? null : application.logger;
        final Path logFile = logger == null ? null : logger.file();
        return logFile != null ? logFile.resolveSibling(CRASH_LOG) : BaseApplication.homeFolder().resolve(CRASH_LOG);
    }
}
