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
        application.addOpenListener(action);
    }

    /**
     * Asks the first-run database question when a database is offered and none is chosen yet;
     * after its answer, or at once without it, the commands that wait for the database (the
     * settings dialog) are told it is ready. That ends the first run: from the next start on, an
     * auto-save library that cannot be read is warned of.
     */
    @Override
    public void prepare() {
        final Runnable databaseReady = () -> {
            application.settings.FIRST_RUN.set(false);
            application.autoSave.startAutoSave();
        };
        if (FirstRunDatabasePrompt.isSetupNeeded(application)) {
            new FirstRunDatabasePrompt(application, databaseReady).execute();
        } else {
            databaseReady.run();
        }
    }

}
