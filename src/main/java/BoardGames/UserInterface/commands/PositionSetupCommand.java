/*
 * Opens the position setup dialog, first going through autosave's changePosition when the session
 * requires move deletion. DeletionConfirmation, the dialog and PositionResultHandler each receive
 * a PositionFingerprint of the application taken at that moment. perform always returns false.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.PositionSetupDialog;

import BoardGamesCore.GameRecord.Position.Position;

public class PositionSetupCommand extends BaseCommand {
    static final String POSITION_OPEN_REFUSED_MESSAGE =
            "Position setup was not opened because the game changed while move deletion was confirmed";
    static final String POSITION_RESULT_REFUSED_MESSAGE =
            "Position setup refused its result because the game, position, or navigation changed";

    public PositionSetupCommand(BoardGameApplication app) {
        super(app);
    }

    protected boolean perform(boolean firstTime) {
        if (!application.session.requiresMoveDeletion()) {
            openPositionSetup();
            return false;
        }

        // The fingerprint is taken before confirmation is requested and travels with this command
        // into the confirmation's callback.
        PositionFingerprint basal = PositionFingerprint.of(application);
        var confirmation = new DeletionConfirmation(this, basal);
        application.autoSave.changePosition(confirmation::onResult);
        return false;
    }

    final void openPositionSetup() {
        application.session.pauseForDialog();
        Position<?, ?, ?> currentPosition = application.session.currentPosition();
        // A fresh fingerprint is taken here even after a confirmation, so the dialog check and the
        // result handler compare against the state at opening time.
        var basal = PositionFingerprint.of(application);
        var dialog = new PositionSetupDialog(application, currentPosition, basal::matchesApplication);
        var handler = new PositionResultHandler(this, basal);
        dialog.open(application.dialogOwner(), handler);
    }

    /** Reports a re-validation refusal as a non-modal message, not a dialog. */
    void reportRefusal(String report) {
        // The report is logged with no cause, and the user then sees the localized view-changed
        // message instead of the report text.
        DialogMessages.reportError(application, report, (Throwable) null);
        String message = application.localization.BOARD_REFUSED_VIEW_CHANGED
                .getString();
        application.getDialogFacade().showMessage(message);
    }
}
