package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The application's side of {@link StartupTask}: the startup steps wait for the main window while
 * it is still to be shown, and then ask the first-run database question when it is due.
 */
final class ApplicationStartupOperations implements StartupOperations {

    private final BoardGameApplication application;

    ApplicationStartupOperations(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    /** Whether the main window is still to be shown, so that its opening runs the steps. */
    @Override
    public boolean isReady() {
        return application.mainWindow() == null;
    }

    @Override
    public void whenReady(final Runnable action) {
        application.whenReady(action);
    }

    /** Asks the first-run database question when a database is offered and none is chosen yet. */
    @Override
    public void prepare() {
        if (FirstRunDatabasePrompt.isSetupNeeded(application)) {
            new FirstRunDatabasePrompt(application, new NoOpRunnable()).execute();
        }
    }

}
