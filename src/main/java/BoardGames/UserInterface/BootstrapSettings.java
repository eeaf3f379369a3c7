package BoardGames.UserInterface;

import java.util.Objects;

/**
 * What the bootstrap failure handler needs from the start: where the crash log goes, read from
 * the application once it is attached to the context.
 */
final class BootstrapSettings {
    /** Crash log file name in the program's folder. */
    static final String CRASH_LOG = "crash.log";

    private final StartupContext context;

    BootstrapSettings(final StartupContext context) {
        this.context = Objects.requireNonNull(context, "context");
    }

    /** The crash log: in the program's folder, which a system property can point elsewhere. */
    java.nio.file.Path crashLog() {
        return ApplicationFramework.BaseApplication.homeFolder().resolve(CRASH_LOG);
    }

    StartupContext context() {
        return context;
    }
}
