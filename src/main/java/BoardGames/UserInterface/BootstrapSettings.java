package BoardGames.UserInterface;

import ApplicationFramework.BaseApplication;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.Objects;

/**
 * What the bootstrap failure handler needs from the start: where the crash log goes. Once the
 * application is attached to the context and its log is open, the crash log lies beside that
 * log; before, it lies in the program's folder.
 */
final class BootstrapSettings {
    /** Crash log file name. */
    static final String CRASH_LOG = "crash.log";

    private final StartupContext context;

    BootstrapSettings(final StartupContext context) {
        this.context = Objects.requireNonNull(context, "context");
    }

    Path crashLog() {
        final Logger logger = context.logger();
        final Path logFile = logger == null ? null : logger.file();
        return logFile != null ? logFile.resolveSibling(CRASH_LOG) : BaseApplication.homeFolder().resolve(CRASH_LOG);
    }
}
