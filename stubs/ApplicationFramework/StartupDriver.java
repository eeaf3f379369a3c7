// Stand-in for the application framework's StartupDriver: runs the application's setup hooks in order
package ApplicationFramework;

import java.util.Objects;

public class StartupDriver {
    private final BaseApplication<?, ?, ?, ?, ?, ?> application;
    private final StartupMonitor monitor;

    public StartupDriver(BaseApplication<?, ?, ?, ?, ?, ?> application, StartupMonitor monitor) {
        this.application = Objects.requireNonNull(application, "application");
        this.monitor = monitor;
    }

    /**
     * Loads the look, lets a developer build pick its test user, runs the program's setup, then, unless the program quits at once, its theme
     * change kept during setup and the content sync. A failure is logged, told to the monitor and
     * thrown on.
     */
    public void run() {
        try {
            application.loadLook();
            application.openDeveloperMode();
            application.onSetup();
            if (application.quitsImmediately()) {
                return;
            }
            application.applyPendingTheme();
            application.syncContent();
        } catch (RuntimeException failure) {
            if (application.logger != null) {
                application.logger.log("Application setup failed", failure);
            }
            if (monitor != null) {
                monitor.showWarning(String.valueOf(failure.getMessage()));
            }
            throw failure;
        }
    }
}
