/*
 * Gates a Game Theory side panel behind a command and keeps that panel in step with the session. A
 * CommandState seeded with the listener manager's Game Theory readiness decides first. Once it
 * reports done, the full policy also needs an opening book. Before that, a lighter launch check
 * passes true for both readiness flags. Position, game, history, reset and setting events are
 * forwarded to the panel as view requests. Mode changes, game changes, resets and reloads re-run
 * refreshTabState, which recomputes isEnabled and pushes the result to the command and its
 * controls.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.commands.state.CommandState;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.Book;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.GameListener;
import BoardGamesCore.session.HistoryListener;
import BoardGamesCore.session.PositionListener;
import BoardGamesCore.session.ReloadListener;
import BoardGamesCore.session.SessionListener;
import BoardGamesCore.session.core.GameSession;
import BoardGamesCore.session.core.ListenerManager;

import CommonLibrary.Pair;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.List;
import java.util.Objects;

public final class GameTheoryCommand extends BaseCommand implements PositionListener, SessionListener, GameListener,
        ReloadListener, HistoryListener, PropertyListener {
    /**
     * Reported through DialogMessages whenever evaluating the policy throws, after which the
     * command counts as disabled.
     */
    private static final String POLICY_ERROR_MESSAGE =
                                "Unable to read the Game Theory policy; the Game Theory command stays unavailable";
    private final CommandState availability;

    public GameTheoryCommand(BoardGameApplication app) {
        super(app);
        ListenerManager listenerManager = app.session.getListenerManager();
        boolean allowed = listenerManager.isGameTheoryReady();
        // The command is registered separately under each listener interface; the casts pick the
        // matching addListener overload.
        availability = new CommandState(app, this, allowed);
        listenerManager.addListener((HistoryListener) this);
        listenerManager.addListener((GameListener) this);
        listenerManager.addListener((PositionListener) this);
        listenerManager.addListener((SessionListener) this);
        OnlinePlayManager onlinePlay = app.onlinePlay;
        // Without online play, no online notices reach onSettingChanged's final branch.
        if (onlinePlay != null)
            onlinePlay.addListener(this);
        BoardGameSettings settings = app.settings;
        settings.LANGUAGE.addListener(this);
        settings.MODE.addListener(this);
        settings.DATABASE_SELECTION.addListener(this);
        settings.GAME_THEORY_SPLIT_PERCENTAGE.addListener(this);
        app.appearance.THEME.addListener(this);
    }

    /**
     * Pure rule shared by both checks. PUZZLE always fails; any other mode needs analysis support,
     * a finished game, ONLINE or ORGANIZE. Example: ONLINE with both flags true and an active game
     * yields true; the same with isGameActive false yields false.
     */
    public static boolean isGameTheoryAllowed(boolean initialized, boolean configLoaded, PlayMode mode, boolean gameDone,
                                              boolean isGameActive) {
        // A null mode throws NullPointerException with the message "mode" instead of being treated
        // as unsupported.
        PlayMode checkedMode = Objects.requireNonNull(mode, "mode");
        boolean supportedMode = checkedMode != PlayMode.PUZZLE
                                && (checkedMode.allowsAnalysis()
                                   || gameDone
                                   || checkedMode == PlayMode.ONLINE
                                   || checkedMode == PlayMode.ORGANIZE);
        return initialized && configLoaded && supportedMode && isGameActive;
    }

    /**
     * Runtime errors and linkage errors are both caught, reported and turned into false, so a
     * failing check disables the command instead of propagating.
     */
    public boolean isPolicyAllowed() {
        try {
            return isGameTheoryAvailable() && isTabReady();
        } catch (RuntimeException | LinkageError e) {
            BoardGameApplication app = application;
            DialogMessages.reportError(app, POLICY_ERROR_MESSAGE, e);
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        if (!availability.isAvailable())
            return false;
        // After the state is done, the stricter policy applies, which also needs the opening book
        // and the Game Theory readiness flag.
        if (availability.isDone())
            return isPolicyAllowed();
        // Before that point, only the mode, game and online conditions are checked, with both
        // readiness flags passed as true.
        try {
            return isLaunchAllowed() && isTabReady();
        } catch (RuntimeException | LinkageError e) {
            BoardGameApplication app = application;
            DialogMessages.reportError(app, POLICY_ERROR_MESSAGE, e);
            return false;
        }
    }

    @Override
    public String getTooltip() {
        // A non-empty label from the availability state takes priority over every reason below.
        String availabilityTooltip = availability.getLabel();
        if (!availabilityTooltip.isEmpty())
            return availabilityTooltip;
        BoardGameApplication app = application;
        BoardGameSettings settings = app.settings;
        PlayMode mode = settings.MODE.getValue();
        if (mode == PlayMode.PUZZLE)
            return DisabledReasons.getPuzzleModeMessage(app);
        OnlinePlayManager onlinePlay = app.onlinePlay;
        if (onlinePlay != null && onlinePlay.isOnlineMainMove())
            return DisabledReasons.getNoAssistanceMessage(app);
        Book aopeningBook = app.session.getOpeningBook();
        // The startup-unfinished reason shows only once the state is done but the session still
        // has no opening book.
        if (availability.isDone() && aopeningBook == null)
            return DisabledReasons.getStartupUnfinishedMessage(app);
        return "";
    }

    public void refreshAvailability() {
        availability.enqueue();
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    /**
     * Each position change asks the panel to update its selection. There is no panel when the
     * shell or its tab is absent.
     */
    public void onPositionChanged(Position p) {
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab != null)
            tab.requestSelection();
    }

    /**
     * Always false; nothing in this class opens the tab on its own.
     */
    public boolean shouldShowTab() {
        return false;
    }

    public void onGameChanged(String id, int gid, int depth) {
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab != null)
            tab.requestViewChange();
        refreshTabState();
    }

    public void onHistoryChanged(List<Pair<Position, Colour>> hist) {
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab != null)
            tab.requestZoom();
    }

    public void onGameReset() {
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab != null)
            tab.requestViewChange();
        // The state is executed before refreshTabState, so the recomputed enabled flag already
        // reflects it.
        availability.execute();
        refreshTabState();
    }

    @Override
    public void onSettingsReloaded() {
        refreshTabState();
    }

    public void onSettingChanged(Property setting) {
        BoardGameApplication app = application;
        BoardGameSettings settings = app.settings;
        // A mode change can flip whether the command is allowed, so it re-evaluates everything
        // instead of only updating the panel.
        if (setting == settings.MODE) {
            refreshTabState();
            return;
        }
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab == null)
            return;
        if (setting == settings.LANGUAGE || setting == app.appearance.THEME)
            tab.requestScroll();
        else if (setting == settings.GAME_THEORY_SPLIT_PERCENTAGE)
            tab.requestFocus();
        else if (setting == settings.DATABASE_SELECTION)
            tab.requestViewChange();
        else
            // Online play's notice: the books the tab reads may have taken in what the server sent.
            tab.requestViewChange();
    }

    /**
     * Asks the panel to fit, then computes isEnabled once and uses that one value for both the
     * command and its controls.
     */
    public void refreshTabState() {
        GameTheorySidePanel tab = getGameTheoryTab();
        if (tab != null)
            tab.requestFit();
        boolean isActive = isEnabled();
        updateEnabled(isActive);
        setControlsEnabled(isActive);
    }

    protected boolean execute(boolean state) {
        // Every path returns false. Execution stops when tryClaim returns true or when the full
        // policy fails, even if the launch check would pass.
        if (availability.tryClaim())
            return false;
        if (!isPolicyAllowed())
            return false;
        BoardGameApplication app = application;
        BoardShell shell = app.getShell();
        // The tab is shown only if the shell exists and agrees it can show Game Theory; otherwise
        // nothing happens.
        if (shell != null && shell.canShowGameTheory())
            shell.showGameTheory();
        return false;
    }

    private GameTheorySidePanel getGameTheoryTab() {
        BoardShell shell = application.getShell();
        return (shell == null) ? null : shell.gameTheoryTab();
    }

    /**
     * With no shell, the tab counts as ready, so only the other conditions decide.
     */
    private boolean isTabReady() {
        BoardShell shell = application.getShell();
        return shell == null || shell.canShowGameTheory();
    }

    private boolean isLaunchAllowed() {
        GameSession session = application.session;
        if (session == null)
            return false;
        BoardGameSettings settings = application.settings;
        // Here, isGameLoaded fills the gameDone slot of isGameTheoryAllowed.
        return isGameTheoryAllowed(true, true, settings.MODE.getValue(), session.isGameLoaded(),
                isGameActive());
    }

    /**
     * The game counts as active only when online play exists and is not on its main move.
     */
    private boolean isGameActive() {
        OnlinePlayManager onlinePlay = application.onlinePlay;
        return onlinePlay != null && !onlinePlay.isOnlineMainMove();
    }

    private boolean isGameTheoryAvailable() {
        GameSession session = application.session;
        if (session == null)
            return false;
        // The listener manager's readiness fills the initialized slot, and the presence of an
        // opening book fills the configLoaded slot.
        boolean tablebaseConfigured = session.getListenerManager().isGameTheoryReady();
        boolean hasOpeningBook = session.getOpeningBook() != null;
        BoardGameSettings settings = application.settings;
        PlayMode mode = settings.MODE.getValue();
        OnlinePlayManager onlinePlay = application.onlinePlay;
        boolean isGameActive = onlinePlay != null && !onlinePlay.isOnlineMainMove();
        return isGameTheoryAllowed(tablebaseConfigured, hasOpeningBook, mode, session.isGameLoaded(), isGameActive);
    }
}
