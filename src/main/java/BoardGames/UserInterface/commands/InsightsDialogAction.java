/*
 * Opens the MyInsights dialog when the command runs. Its enabled state and tooltip combine a
 * CommandState, which the session's change notifier keeps informed, with a check for the free
 * edition. Refresh requests are queued on the state rather than handled at once. The dialog
 * receives a close handler bound to this command.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.MyInsightsDialog;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.engine.ChangeListener;
import BoardGamesCore.engine.session.ChangeNotifier;

/**
 * Command that opens the MyInsights dialog.
 */
public class InsightsDialogAction extends BaseCommand implements ChangeListener {

    /**
     * The state of the command.
     */
    final CommandState state;

    /**
     * Initializes the command.
     * 
     * @param application The current application instance
     */
    public InsightsDialogAction(BoardGameApplication application) {
        super(application);
        ChangeNotifier notifier = application.session.changeNotifier();
        // The state is assigned before the command registers as a listener, so a change reported
        // during registration already finds it set; it starts from whether the session has
        // changes.
        this.state = new CommandState(application, this, notifier.hasChanges());
        notifier.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        return (state.isAvailable()
                && !((BoardGameApplication) application).gameType.definition().isFreeEdition());
    }

    @Override
    public String getTooltip() {
        final String label = state.getLabel();
        // A non-empty label from the state takes precedence over the free-edition reason.
        if (!label.isEmpty()) {
            return label; // Disabled for an explicit reason
        }
        if (!((BoardGameApplication) application).gameType.definition().isFreeEdition()) {
            return ""; // Enabled and no reason to report
        }
        return DisabledReasons.getFreeEditionMessage((BoardGameApplication) application);
    }

    public void activate() {
        state.execute();
    }

    public void requestRefresh() {
        state.enqueue();
    }

    protected boolean execute(boolean active) {
        // When tryClaim reports true, no dialog opens; execute returns false on both paths.
        if (state.tryClaim()) {
            return false;
        }
        MyInsightsDialog dialog = new MyInsightsDialog(application);
        DialogCloseHandler handler = new DialogCloseHandler(this);
        dialog.openWindow(application.getDesktop(), handler);
        return false;
    }

}
