/*
 * Carries out the first-run database choices against the live application and then resumes
 * startup. The choices are recording that the prompt was shown, retrying through the statistics
 * command, or opening the database tab of the settings dialog. Both retry and create-new pass a
 * callback holding this object, so the same instance later receives finish.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.SettingsDialog;
import BoardGames.UserInterface.commands.DatabaseDownloadCommand;
import BoardGames.UserInterface.commands.MenuCommands;


import java.util.Objects;

/**
 * Application implementation of {@link FirstRunOperations}; runs the startup continuation at most once.
 */
final class DatabaseSetupOperations implements FirstRunOperations {

    private final BoardGameApplication application;
    private final Runnable continuation;
    /**
     * Set by the first finish call so that the startup continuation is not run twice; it is not
     * guarded by a lock.
     */
    private boolean finished;

    DatabaseSetupOperations(final BoardGameApplication application, final Runnable continuation) {
        this.application = Objects.requireNonNull(application, "application");
        this.continuation = Objects.requireNonNull(continuation, "startup continuation");
    }

    @Override
    public void beginSetup() {
        // Once this flag is true, FirstRunDatabasePrompt.isSetupNeeded returns false, so the
        // prompt is not offered again on later starts.
        application.settings.DATABASE_SETUP_PROMPTED.set(true);
    }

    @Override
    public void retry() {
        application.commands.statisticsCommand.start(new RetryCallback(this));
    }

    /**
     * Shows the settings dialog through the menu command when there is one, else directly over the main window.
     */
    @Override
    public void createNew() {
        final SettingsDialog exportDialog = new SettingsDialog(application, SettingsDialog.TAB_DATABASE);
        final CreateNewCallback continueConsumer = new CreateNewCallback(this);
        MenuCommands menuCommands = application.commands;
        // The commands may not exist yet this early in startup; a null menu or a null command both
        // fall back to showing the dialog directly.
        DatabaseDownloadCommand databaseCommand = menuCommands == null ? null : menuCommands.engineSettingsCommand;
        if (databaseCommand != null) {
            databaseCommand.startDownload(exportDialog, continueConsumer);
        } else {
            exportDialog.show(application.mainWindow(), continueConsumer);
        }
    }

    @Override
    public void finish() {
        // A second call, for example after both a dialog answer and a retry, returns here without
        // resuming startup again.
        if (finished) {
            return;
        }
        finished = true;
        continuation.run();
    }

}
