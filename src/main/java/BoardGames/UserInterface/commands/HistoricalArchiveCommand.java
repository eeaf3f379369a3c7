/*
 * Enables a Historical Archive command from the play mode, whether a game is loaded, and the
 * online play state. The command has no CommandState of its own. Game changes, resets, reloads and
 * mode changes all re-run refresh, which computes isEnabled once and applies it to the command and
 * its controls. Running the command asks the shell to show the archive. The static check reports
 * its own runtime failures and then answers false.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.GameListener;
import BoardGamesCore.session.ReloadListener;
import BoardGamesCore.session.SessionListener;
import BoardGamesCore.session.core.GameSession;
import BoardGamesCore.session.core.ListenerManager;

import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;
import CommonLibrary.logging.Logger;

import java.io.PrintStream;
import java.util.Objects;

public final class HistoricalArchiveCommand extends BaseCommand implements SessionListener, GameListener,
        ReloadListener, PropertyListener {
    private static final String UNAVAILABLE_MESSAGE =
                                "Unable to evaluate Historical Archive availability; the archive is treated as unavailable";

    public HistoricalArchiveCommand(BoardGameApplication app) {
        super(app);
        ListenerManager listenerManager = app.session.getListenerManager();
        listenerManager.addListener((GameListener) this);
        listenerManager.addListener((SessionListener) this);
        OnlinePlayManager onlinePlay = app.onlinePlay;
        if (onlinePlay != null)
            onlinePlay.addListener(this);
        BoardGameSettings settings = app.settings;
        settings.MODE.addListener(this);
    }

    /**
     * Static, so callers can check availability without the command. A null application throws
     * NullPointerException; a missing session or settings returns false.
     */
    public static boolean isArchiveAvailable(BoardGameApplication app) {
        BoardGameApplication checkedApp = Objects.requireNonNull(app, "application");
        try {
            GameSession session = checkedApp.session;
            BoardGameSettings settings = checkedApp.settings;
            if (session == null || settings == null)
                return false;

            PlayMode mode = settings.MODE.getValue();
            // Despite the variable name, this value is whether the session has a game loaded.
            boolean hasOpeningBook = session.isGameLoaded();
            OnlinePlayManager onlinePlay = checkedApp.onlinePlay;
            // Unlike GameTheoryCommand, a missing online play manager counts as an active game
            // here.
            boolean isGameActive = onlinePlay == null || !onlinePlay.isOnlineMainMove();
            return isArchiveAvailableForMode(mode, hasOpeningBook, isGameActive);
        } catch (RuntimeException e) {
            reportFailure(checkedApp, e);
            return false;
        }
    }

    /**
     * Example: ORGANIZE with no game loaded and an active game returns true. PUZZLE returns false
     * whatever the other inputs are.
     */
    static boolean isArchiveAvailableForMode(PlayMode mode, boolean hasOpeningBook, boolean isGameActive) {
        PlayMode checkedMode = Objects.requireNonNull(mode, "mode");
        boolean allowsMove = checkedMode.allowsAnalysis()
                             || hasOpeningBook
                             || checkedMode == PlayMode.ONLINE
                             || checkedMode == PlayMode.ORGANIZE;
        return checkedMode != PlayMode.PUZZLE && allowsMove && isGameActive;
    }

    @Override
    public boolean isEnabled() {
        BoardGameApplication app = application;
        // The archive must be available, and the shell, if present, must have a Historical Archive
        // panel.
        return isArchiveAvailable(app) && isPanelReady();
    }

    @Override
    public String getTooltip() {
        BoardGameApplication app = application;
        BoardGameSettings settings = app.settings;
        PlayMode mode = settings.MODE.getValue();
        if (mode == PlayMode.PUZZLE)
            return DisabledReasons.getPuzzleModeMessage(app);
        OnlinePlayManager onlinePlay = app.onlinePlay;
        if (onlinePlay != null && onlinePlay.isOnlineMainMove())
            return DisabledReasons.getNoAssistanceMessage(app);
        return "";
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    public void onGameChanged(String id, int gid, int depth) {
        refresh();
    }

    public void onGameReset() {
        refresh();
    }

    @Override
    public void onSettingsReloaded() {
        refresh();
    }

    public void onSettingChanged(Property setting) {
        BoardGameSettings settings = application.settings;
        if (setting == settings.MODE)
            refresh();
    }

    /**
     * Replaces the base refresh. It computes isEnabled once so that the command and its controls
     * receive the same value.
     */
    public void refresh() {
        boolean isActive = isEnabled();
        updateEnabled(isActive);
        setControlsEnabled(isActive);
    }

    protected boolean execute(boolean state) {
        // Availability is checked again at execution time, since the state may have changed since
        // the last refresh.
        if (!isEnabled())
            return false;
        BoardGameApplication app = application;
        BoardShell shell = app.getShell();
        if (shell != null)
            shell.showHistoricalArchive();
        return false;
    }

    /**
     * With no shell, the panel counts as ready.
     */
    private boolean isPanelReady() {
        BoardShell shell = application.getShell();
        return shell == null || shell.hasHistoricalArchive();
    }

    /**
     * Errors go to app.deferredActions when it is set; otherwise the message and stack trace are
     * printed to System.err.
     */
    private static void reportFailure(BoardGameApplication app, RuntimeException e) {
        Logger logger = app.deferredActions;
        if (logger != null)
            logger.error(UNAVAILABLE_MESSAGE, e);
        else {
            PrintStream err = System.err;
            err.println(UNAVAILABLE_MESSAGE);
            e.printStackTrace(err);
        }
    }
}
