package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.SettingsDialog;

import BoardGamesCore.events.DatabaseListener;

import java.util.function.Consumer;

/**
 * Opens the database download dialog. A request made before the database is ready is
 * remembered and fulfilled once it is.
 */
public class DatabaseDownloadCommand extends BaseCommand implements DatabaseListener {

    /**
     * Set only by onDatabaseReady and never cleared, so readiness is remembered for the lifetime
     * of the command.
     */
    private boolean requested;

    SettingsDialog download;
    boolean waiting;
    Consumer<Boolean> onComplete;

    DatabaseDownloadCommand(BoardGameApplication gameboard) {
        super(gameboard);

        gameboard.session.listeners().addDatabaseListener(this);
    }

    @Override
    public boolean isEnabled() {
        return !application.isDatabaseDownloadActive();
    }

    @Override
    public String getTooltip() {
        if (!application.isDatabaseDownloadActive()) {
            return "";
        }

        return DisabledReasons.getDownloadMessage(application);
    }

    /**
     * Opens the download dialog, unless one is already open or the database is not ready yet.
     *
     * @return always false
     */
    protected boolean perform(boolean firstRun) {
        // At most one dialog and one waiting request exist at a time. Any further call is ignored.
        if (this.download != null || this.waiting) {
            // A download dialog is open or a request is already waiting.
            return false;
        }
        // An early call only records the request. onDatabaseReady later schedules its fulfilment
        // through runLater.
        if (!this.requested) {
            // Not ready yet: open the dialog once onDatabaseReady is called.
            this.waiting = true;
            return false;
        }
        if (application.isDatabaseDownloadActive()) {
            String message = application.localization.
                WARNING_DATABASE_DOWNLOAD_ACTIVE.getString();
            application.getDialogFacade().showWarning(message);
            return false;
        }

        application.session.pauseForDialog();

        this.startDownload(new SettingsDialog(application, SettingsDialog.TAB_NONE), null);
        return false;
    }

    public void onDatabaseReady() {
        // Set before scheduling, so the later task already finds the database ready when it runs.
        this.requested = true;
        if (this.waiting) {
            var readyTask = new DatabaseReadyTask(this);
            application.getScheduler().post(readyTask);
        }
    }

    public boolean isDownloading() {
        return this.download != null;
    }

    /**
     * Drops only a waiting request. An open download dialog is not affected.
     */
    public void reset() {
        this.waiting = false;
    }

    public void startDownload(SettingsDialog dialog, Consumer<Boolean> onComplete) {
        // Clears any waiting request even when a dialog is already open. In that case the new
        // dialog is not opened and onComplete receives null.
        this.waiting = false;
        if (this.download != null) {
            if (onComplete != null) {
                onComplete.accept(null);
            }
            return;
        }
        this.download = dialog;
        this.onComplete = onComplete;
        dialog.open(application.dialogOwner(),
            new DownloadCompletion(this));
    }
}
