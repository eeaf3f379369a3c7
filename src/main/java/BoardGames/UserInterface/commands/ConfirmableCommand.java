/*
 * Offers an inbox dialog as a command whose enabled state and tooltip come from a CommandState
 * seeded with the listener manager's inbox readiness. The command registers itself as a session
 * listener, and inbox state changes either execute or reopen that state. Running the command opens
 * an InboxDialog over the main window, and confirming it refreshes the application's inbox.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.InboxDialog;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.session.SessionListener;
import BoardGamesCore.session.core.ListenerManager;

import java.util.function.Consumer;

public class ConfirmableCommand extends BaseCommand implements SessionListener {
    private final CommandState availability;
    /**
     * Set by markConfirmed and never cleared here; it only matters for choosing the not-connected
     * tooltip.
     */
    private boolean confirmed;

    public ConfirmableCommand(BoardGameApplication app) {
        super(app);
        ListenerManager listenerManager = app.session.getListenerManager();
        boolean isEnabled = listenerManager.isInboxReady();
        availability = new CommandState(app, this, isEnabled);
        listenerManager.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        return availability.isAvailable();
    }

    @Override
    public String getTooltip() {
        // The not-connected message is returned only when all three hold: confirmed, waiting and
        // disconnected. In every other case the state's own label is used.
        if (confirmed && availability.isWaiting() && !application.isConnected())
            return DisabledReasons.getNotConnectedMessage(application);
        return availability.getLabel();
    }

    /** Offered, the inbox opens; no longer offered (signed out), the command waits again. */
    public void onInboxStateChanged() {
        if (application.session.getListenerManager().isInboxReady())
            availability.execute();
        else
            availability.reopen();
    }

    public void markConfirmed() {
        // Once the state is done, a later confirmation is ignored, and confirmed keeps its old
        // value.
        if (availability.isDone())
            return;
        confirmed = true;
        availability.enqueue();
    }

    public void refreshAvailability() {
        availability.enqueue();
    }

    protected boolean execute(boolean state) {
        // Every path returns false; when tryClaim returns true, the dialog is not opened.
        if (availability.tryClaim())
            return false;
        InboxDialog pigeonholeEvent = new InboxDialog(application);
        // The cast fixes the method reference's target type as Consumer<Void>.
        pigeonholeEvent.show(application.mainWindow(), (Consumer<Void>) this::onConfirmed);
        return false;
    }

    /**
     * The Void argument is ignored; the only effect is refreshing the application's inbox.
     */
    private void onConfirmed(Void confirmed) {
        application.refreshInbox();
    }

    /** Recomputes the enabled state, as {@link #refresh()} does. */
    public void refreshState() {
        refresh();
    }
}
