/*
 * Command that opens a feedback dialog for the given feedback type on the desktop, then refreshes
 * the whole application once the dialog closes.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.FeedbackDialog;

import Protocol.Client.Feedback.FeedbackType;

public class ConfirmAction extends BaseCommand {
    private final FeedbackType options;

    public ConfirmAction(BoardGameApplication app, FeedbackType opts) {
        super(app);
        options = opts;
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        new FeedbackDialog(application, options).open(application.getDesktop(), this::onDialogClosed);
        return false;
    }

    /**
     * The saved flag is ignored: refreshAll runs on every close, whether or not anything was
     * saved.
     */
    private void onDialogClosed(Boolean saved) {
        application.refreshAll();
    }
}
