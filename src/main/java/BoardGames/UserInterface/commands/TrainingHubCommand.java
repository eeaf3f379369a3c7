/*
 * Launches a guess-the-move training dialog from the session's record summary, gated by a
 * CommandState seeded with the training hub readiness. The command listens to the session so
 * readiness changes execute the state. When the summary counts at least two games under "main",
 * the dialog opens with a callback that hands the command back to the menu commands. Otherwise a
 * localized message is shown.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.GuessTheMoveDialog;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.session.SessionListener;
import BoardGamesCore.session.core.GameSession;
import BoardGamesCore.session.core.ListenerManager;

public class TrainingHubCommand extends BaseCommand implements SessionListener {
    /**
     * Minimum number of games the summary must count under "main" before the dialog opens.
     */
    public static final int REQUIRED_GAME_COUNT = 2;

    private final CommandState availability;

    public TrainingHubCommand(BoardGameApplication app) {
        super(app);
        ListenerManager listenerManager = app.session.getListenerManager();
        boolean isEnabled = listenerManager.isTrainingHubReady();
        availability = new CommandState(app, this, isEnabled);
        listenerManager.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        return availability.isAvailable();
    }

    @Override
    public String getTooltip() {
        return availability.getLabel();
    }

    /**
     * Every readiness change executes the state; this method never reopens it.
     */
    public void onTrainingHubStateChanged() {
        availability.execute();
    }

    public void refreshAvailability() {
        availability.enqueue();
    }

    protected boolean execute(boolean state) {
        // Every path returns false; when tryClaim returns true, neither the dialog nor the message
        // appears.
        if (availability.tryClaim())
            return false;
        GameSession session = application.session;
        RecordSummary summary = session.getRecordSummary();
        // Example: a count of 1 shows the requires-game message, while 2 or more opens the dialog.
        // A null summary also shows the message.
        if (summary != null && summary.getCount("main") >= REQUIRED_GAME_COUNT) {
            GuessTheMoveDialog dialog = GuessTheMoveDialog.create(application, summary, "");
            // The runnable passes this command to the menu commands when the dialog invokes it.
            dialog.openWindow(application.mainWindow(), new TrainingHubRunnable(this));
        } else {
            BoardGameLocalization localization = application.localization;
            String message = localization.TRAINING_HUB_REQUIRES_GAME.getText();
            application.showMessage(message);
        }
        return false;
    }
}
