/*
 * Command that either opens the game editor or the game organizer, chosen by the editor flag,
 * after a confirmation through KeyFactory. It cannot act until the session's events report ready:
 * a request made earlier is only remembered as pending. The pending request is picked up later by
 * posting a ReadyTask to the scheduler, either from onReady or from updateEnabled once the command
 * is enabled again. Enabled state is also handed on to registered EnabledListeners.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.editor.KeyFactory;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.game.GameListener;
import BoardGamesCore.game.session.GameSession;

public class AnalysisAction extends BaseCommand implements GameListener {
    CommandListener helper;
    /**
     * Editor flag: true gives the Edit game label, and it is passed on to KeyFactory.confirm.
     */
    boolean flag;
    GameSession session;
    /**
     * Seeded from the session events at construction; after that it is only ever set to true, by
     * onReady.
     */
    private boolean ready;
    /**
     * Set by execute when the session is not ready; while it is set, execute returns at once.
     */
    boolean pending;


    AnalysisAction(BoardGameApplication app, boolean editor) {
        super(app);
        session = app.session;
        helper = new CommandListener(session, this);
        flag = editor;
        ready = app.session.getEvents().isReady();
        app.session.getEvents().addListener(this);
    }

    @Override
    public boolean isEnabled() {
        // An application busy with a download disables the command even when the helper would
        // allow it.
        return helper.isEnabled() && !application.isBusy();
    }

    @Override
    public String getTooltip() {
        // The busy reason takes priority over the helper's tooltip, the same order as isEnabled.
        if (application.isBusy())
            return DisabledReasons.getDownloadMessage(application);
        else
            return helper.getTooltip(application);
    }


    @Override
    public void onReady() {
        ready = true;
        // Readiness alone does nothing; only a request deferred by execute posts work, and it is
        // run later by the scheduler rather than inline.
        if (pending) {
            ReadyTask task = new ReadyTask(this);
            application.getScheduler().post(task);
        }
    }

    @Override
    public void updateEnabled(boolean on) {
        super.updateEnabled(on);
        // All three must hold, so a request made before readiness resumes when the command becomes
        // enabled again.
        if (on && ready && pending) {
            ReadyTask task = new ReadyTask(this);
            application.getScheduler().post(task);
        }
    }


    /** Listeners told of the command's enabled state, as the toolbar follows it. */
    private final java.util.List<EnabledListener> enabledListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a listener told whenever the command's enabled state is handed on. */
    public void addListener(EnabledListener listener) {
        // Nulls are rejected here, so the loop in onEnabledChanged never meets one.
        enabledListeners.add(java.util.Objects.requireNonNull(listener, "listener"));
    }

    public void removeListener(EnabledListener listener) {
        enabledListeners.remove(listener);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        super.onEnabledChanged(enabled);
        // CopyOnWriteArrayList lets a listener add or remove listeners during this loop without a
        // ConcurrentModificationException.
        for (EnabledListener listener : enabledListeners)
            listener.enabledChanged(enabled);
    }

    /** Whether the command shows as checked: its selected state. */
    public boolean isChecked() {
        return isSelected();
    }

    /** The command's name: Edit game for the editing form, else Game organizer. */
    public String getLabel() {
        return flag ? application.localization.TOOLS_EDIT_GAME.text() : application.localization.TOOLS_GAME_ORGANIZER.text();
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        // A request already waiting on readiness is not recorded twice.
        if (pending)
            return false;
        // Not ready yet: remember the request until the session reports readiness.
        if (!ready) {
            pending = true;
            return false;
        }
        // ChoiceHandler receives the answer to the confirmation; execute returns false in every
        // branch.
        ChoiceHandler task = new ChoiceHandler(application, this);
        KeyFactory.confirm(application, flag, task);
        return false;
    }
}
