package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.SettingsDialog;

import java.util.function.Consumer;

/**
 * Download endgame database: opens the settings on their Database tab, where the endgame database
 * is chosen and downloaded, through the preferences command's download flow, so that only one
 * such dialog is open at a time.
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
     * Opens the Database tab of the settings, and tells {@code onComplete} how the dialog ended
     * (null when one was open already); the start of the application retries its database set-up
     * through this.
     */
    public void start(Consumer<Boolean> onComplete) {
        MenuCommands menu = application.getMenuCommands();
        menu.engineSettingsCommand.startDownload(new SettingsDialog(application, SettingsDialog.TAB_DATABASE), onComplete);
    }
}
