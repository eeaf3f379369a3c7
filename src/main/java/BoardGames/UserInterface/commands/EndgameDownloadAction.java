package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.Consumer;

/**
 * Download endgame database: the choice of databases and folder, then the download with its
 * progress.
 */
public class EndgameDownloadAction extends BaseCommand {

    EndgameDownloadAction(BoardGameApplication application) {
        super(application);
    }

    /** Off while a content download keeps the application busy. */
    @Override
    public boolean isEnabled() {
        return !application.isBusy();
    }

    @Override
    public String getTooltip() {
        return application.isBusy() ? DisabledReasons.getDownloadMessage(application) : "";
    }

    /** Opens the endgame database download; always returns false, as the dialog runs on. */
    @Override
    protected boolean execute(boolean alreadyChecked) {
        BoardGames.UserInterface.Dialogs.EndgameDownloads.open(application);
        return false;
    }

    /**
     * Opens the endgame database download, as the command does, and tells {@code onComplete}
     * whether databases were downloaded once it has ended; the start of the application retries
     * its database set-up through this.
     */
    public void start(Consumer<Boolean> onComplete) {
        BoardGames.UserInterface.Dialogs.EndgameDownloads.open(application, onComplete);
    }
}
