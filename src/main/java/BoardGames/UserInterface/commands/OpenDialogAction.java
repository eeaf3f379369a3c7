package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.CustomizationHelpDialog;

/**
 * Opens the customization help over the application.
 */
public class OpenDialogAction extends BaseCommand {

    OpenDialogAction(BoardGameApplication application) {
        super(application);
    }

    /**
     * Shows the help without waiting for it to close. Always returns false.
     */
    @Override
    protected boolean execute(boolean asynchronous) {
        new CustomizationHelpDialog(application).show(application.getBootstrapSettings());
        return false;
    }

}
