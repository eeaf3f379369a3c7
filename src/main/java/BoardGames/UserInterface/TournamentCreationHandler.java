package BoardGames.UserInterface;

import ApplicationFramework.BaseApplication;
import ApplicationFramework.UserInterface.Startup.StartupError;

import java.nio.file.Path;

/**
 * The startup error handler of main: writes the failure with the start arguments to the crash
 * log, and to the application's log when it is open, shows the repair window and ends the process.
 */
final class TournamentCreationHandler implements UiErrorListener {
    /** The application, or {@code null} when the failure came before it was constructed. */
    private final BoardGameApplication application;
    private final String[] args;

    TournamentCreationHandler(final BoardGameApplication application, final String[] args) {
        this.application = application;
        this.args = args == null ? new String[0] : args.clone();
    }

    @Override
    public void reportFailure(final Throwable failure) {
        final Path crashLog = BaseApplication.homeFolder().resolve(BootstrapSettings.CRASH_LOG);
        BoardGameApplication.logStartupFailure(crashLog, failure);
        if (application != null && application.logger != null) {
            application.logger.log("Application startup failed; arguments: " + String.join(" ", args), failure);
        }
    }

    @Override
    public void reportError(final Throwable failure) {
        System.err.println("The startup failure could not be recorded");
        failure.printStackTrace();
    }

    @Override
    public void handleEvent(final StartupError repair) {
        // The repair window is the failure notice that FailureWindow composed; any other notice
        // is shown with its title and message.
        if (repair instanceof ApplicationFramework.UserInterface.errors.StartupError notice) {
            FailureWindow.show(notice);
        } else {
            FailureWindow.show(FailureWindow.buildRequest(repair.title(), repair.message()));
        }
    }

    @Override
    public void handleExitCode(final int status) {
        System.exit(status);
    }
}
