package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;

import java.io.File;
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
     * settings dialog) are told it is ready. That ends the first run, with an auto-save library on
     * disk (an empty one where there is none yet): from the next start on, one that cannot be read is
     * warned of, however this run ends.
     */
    @Override
    public void prepare() {
        final Runnable databaseReady = () -> {
            final File library = application.getGameLocation().autosaveLibrary.toFile();
            try {
                if (!library.exists()) {
                    application.getFileFormat().save(new GameRecord(library), library);
                }
                application.settings.FIRST_RUN.set(false);
            } catch (final SaveException failure) {
                application.logger.log("The autosave library could not be written", failure);
            }
            application.autoSave.startAutoSave();
        };
        if (FirstRunDatabasePrompt.isSetupNeeded(application)) {
            new FirstRunDatabasePrompt(application, databaseReady).execute();
        } else {
            databaseReady.run();
        }
    }

}
