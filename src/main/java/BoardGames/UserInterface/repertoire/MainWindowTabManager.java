package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBinder;

import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.MoveListController;
import BoardGames.UserInterface.Components.PlayAnalyseController;
import BoardGames.UserInterface.Components.Tabs.TabContext;
import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.OnlineTabFactory;
import BoardGames.UserInterface.Components.Tabs.OnlineTabProvider;
import BoardGames.UserInterface.Components.Tabs.SideTabView;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Components.Tabs.TabLoader;
import BoardGames.UserInterface.Components.Tabs.TabNavigator;
import BoardGames.UserInterface.repertoire.TabState;
import BoardGames.UserInterface.views.ViewPanel;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;
import BoardGames.UserInterface.commands.GameTheoryCommand;
import BoardGames.UserInterface.commands.HistoricalArchiveCommand;
import BoardGames.UserInterface.commands.MenuCommands;

import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.Objects;
import java.util.function.UnaryOperator;

/// Owns, opens, binds and services the tabs hosted by the main window.
/// Fields marked as guarded are accessed under `host.stateLock`; the two
/// tab references read without the lock are `volatile`.
final class MainWindowTabManager {
    /// Failure headlines raised when a tab cannot open.
    private static final String GAME_THEORY_OPEN_FAILED
            = "The Game Theory tab could not open; the main window opens without it";
    private static final String ARCHIVE_OPEN_FAILED
            = "The Historical Archive could not open; the main window opens without its tab";
    private static final String ONLINE_OPEN_FAILED
            = "The Online tab could not open; the main window opens without it";

    /// Configuration applied to the tabs of the window.
    final MainWindowTabOptions tabOptions = new MainWindowTabOptions();

    /// The shell that owns this collaborator.
    private final BoardShell host;

    /// The game-theory tab of the window; `null` until it opens.
    private volatile GameTheorySidePanel gameTheoryTab;

    /// Whether the game-theory tab was interactive when the state was last published.
    /// Written under `host.stateLock` (published by {@link #updateGameTheoryState()}).
    private volatile boolean gameTheoryEnabled;

    /// Shapes the game-theory tab on open. Guarded by `host.stateLock`.
    private UnaryOperator<TabLoader> tabRoute;

    /// Set the first time the enablement state is published, so a later game-theory
    /// tab close does not reset it. Guarded by `host.stateLock`.
    private boolean initialized;

    /// The historical-archive navigation tab of the window; `null` until it opens.
    private volatile TabNavigator historicalArchiveTab;

    /// The Online tab; `null` until it opens. Guarded by `host.stateLock`.
    private OnlineTab onlineTab;

    /// Substitute for the default Online tab creation; `null` uses the default.
    /// Guarded by `host.stateLock`.
    private OnlineTabProvider onlineTabFactory;

    /// Latched when the Online tab cannot open. Guarded by `host.stateLock`.
    private boolean onlineTabFailed;

    /// The view panel of the window; `null` until it is created. Guarded by
    /// `host.stateLock`.
    private ViewPanel panel;

    MainWindowTabManager(BoardShell host) {
        this.host = host;
    }

    /// Creates the view panel and adds it to the tabs.
    void createPanel() {
        MainWindowTabContext tabContext = new MainWindowTabContext(this.host);
        // The application's localization must be a BoardGameLocalization, or this cast throws
        // ClassCastException.
        BoardGameLocalization localization = (BoardGameLocalization) this.host.application.localization;
        ViewPanel newPanel = new ViewPanel(tabContext,
                this.host.feed, localization);
        newPanel.setApplication(this.host.application);
        // The panel is published before it is added to the tabs, so readers under the lock can see
        // it even while addTab runs.
        synchronized (this.host.lock) {
            this.panel = newPanel;
        }
        this.host.feed.addTab(newPanel);
    }

    /// Opens the game-theory tab. A no-op when no game is loaded; a failure to create
    /// the tab is reported and the window goes on without it.
    void openGameTheoryTab() {
        if (this.host.application.session == null) {
            return;
        }
        GameTheorySidePanel tab;
        // A null route selects the overload without a route.
        UnaryOperator route = this.getRoute();
        try {
            if (route == null) {
                tab = GameTheorySidePanel.createForApplication(this.host.application, this.host.feed);
            } else {
                tab = GameTheorySidePanel.createForApplication(this.host.application, this.host.feed, route);
            }
        } catch (RuntimeException | LinkageError failure) {
            DialogMessages.reportError(this.host.application,
                    "The Game Theory tab could not open; the main window opens without it", failure);
            BoardGameLocalization localization = DialogMessages.localizationOf(this.host.application);
            this.host.failures.report("Game Theory", localization.WINDOWS_GAME_THEORY, failure);
            return;
        }
        // The tab is hosted before it is published. If addTab throws, the field keeps its previous
        // value, no end listener is set, and the exception is not reported here.
        this.host.feed.addTab(tab);
        this.gameTheoryTab = tab;
        tab.setEndListener(new GameTheoryEndListener(this.host, tab));
        this.notifyMainWindowGameTheory();
    }

    /// Opens the historical-archive tab. A no-op when no game is loaded; a failure to
    /// create the tab is reported and the window goes on without it.
    void openHistoricalArchiveTab() {
        if (this.host.application.session == null) {
            return;
        }
        TabNavigator navigator;
        try {
            navigator = TabNavigator.create(this.host.application, this.host.feed);
        } catch (RuntimeException | LinkageError failure) {
            DialogMessages.reportError(this.host.application,
                    "The Historical Archive could not open; the main window opens without its tab", failure);
            BoardGameLocalization localization = DialogMessages.localizationOf(this.host.application);
            this.host.failures.report("Historical Archive", localization.HISTORICAL_ARCHIVE, failure);
            return;
        }
        navigator.setApplication(this.host.application);
        // A failure to host the navigator is not reported as a failed open. The navigator is
        // disposed, the field is left unset and the failure propagates.
        try {
            this.host.feed.addTab(navigator);
        } catch (RuntimeException | Error failure) {
            // Dispose the created but unhosted tab before rethrowing.
            navigator.dispose();
            throw failure;
        }
        this.historicalArchiveTab = navigator;
        this.notifyMainWindowArchive();
    }

    /// Opens the Online tab and adds its feed to the tabs. No-op without an Online
    /// context. A failure to create or add the tab is reported and the window goes on
    /// without it.
    void openOnlineTab() {
        // Without an Online context nothing is created and the failure latch stays unset.
        if (this.host.application.getOnlinePlay() == null) {
            return;
        }
        OnlineTabProvider provider;
        ViewPanel currentPanel;
        // Panel and provider are read together under the lock, but createTab runs outside it so
        // provider code never holds stateLock.
        synchronized (this.host.lock) {
            currentPanel = this.panel;
            // Without an installed factory, a new default factory is made on each call.
            provider = this.onlineTabFactory == null ? new OnlineTabFactory(this.host.feed)
                    : this.onlineTabFactory;
        }
        OnlineTab onlineTabInstance;
        try {
            onlineTabInstance = provider.createTab(this.host.application);
        } catch (RuntimeException | LinkageError failure) {
            this.reportOnlineTabFailure(failure);
            return;
        }
        BoardPanel boardPanel = onlineTabInstance.getFeed();
        try {
            this.host.feed.addTab(boardPanel);
        } catch (RuntimeException | LinkageError failure) {
            // Release the feed that could not be added.
            closeSuppressing(boardPanel, failure);
            this.reportOnlineTabFailure(failure);
            return;
        } catch (Error failure) {
            // Release the feed, then let the error go.
            closeSuppressing(boardPanel, failure);
            throw failure;
        }
        // The tab is published only after its feed was added, so getOnlineTab never returns a tab
        // whose feed is not hosted.
        synchronized (this.host.lock) {
            this.onlineTab = onlineTabInstance;
        }
        if (currentPanel != null) {
            currentPanel.setOnlineTab(onlineTabInstance);
        }
    }

    private void reportOnlineTabFailure(Throwable failure) {
        DialogMessages.reportError(this.host.application,
                "The Online tab could not open; the main window opens without it", failure);
        // The failure latch is set under the lock. From here on
        // createTabState reports the remote tab closed, and no code in this class clears the
        // latch.
        synchronized (this.host.lock) {
            this.onlineTabFailed = true;
        }
        BoardGameLocalization localization = DialogMessages.localizationOf(this.host.application);
        this.host.failures.report("Online tab", localization.MAIN_WINDOW_PART_ONLINE, failure);
    }

    /// Releases a feed after a failed Online tab open; a failure while releasing is
    /// attached to the original failure.
    private static void closeSuppressing(BoardPanel<?> boardPanel, Throwable failure) {
        try {
            boardPanel.onRefresh();
        } catch (RuntimeException | LinkageError closeFailure) {
            failure.addSuppressed(closeFailure);
        }
    }

    /// Publishes whether the game-theory tab is open and interactive, and marks the
    /// state as initialized.
    void updateGameTheoryState() {
        // The tab is read before locking; enabled and initialized then change together under the
        // lock.
        GameTheorySidePanel tab = this.gameTheoryTab;
        synchronized (this.host.lock) {
            this.gameTheoryEnabled = tab != null && tab.isInteractive();
            this.initialized = true;
        }
    }

    /// Binds the panel's tab state components to the available controllers and tabs.
    void bindTabStates(ControlBinder binder) {
        ViewPanel currentPanel;
        PlayAnalyseController analyse;
        MoveListController moveList;
        // The controllers are read under the same lock as the panel, so the bindings use one
        // consistent snapshot.
        synchronized (this.host.lock) {
            currentPanel = this.panel;
            analyse = this.host.focusController.getBoardHost();
            moveList = this.host.focusController.getMovesPanel();
        }
        if (currentPanel == null) {
            return;
        }
        if (analyse != null) {
            currentPanel.getAnalyseBinding().bind(binder, analyse.getControl());
        }
        if (moveList != null) {
            currentPanel.getMoveListBinding().bind(binder, moveList.getView());
        }
        GameTheorySidePanel tab = this.gameTheoryTab;
        if (tab != null) {
            currentPanel.getGameTheoryBinding().bind(binder, tab.getPresentation());
        }
        TabNavigator navigator = this.historicalArchiveTab;
        if (navigator != null) {
            currentPanel.getArchiveBinding().bind(binder, navigator.getState());
        }
    }

    /// Configures the view panel with its dialog owner, the window state and the tab
    /// synchronizer; no-op without a panel.
    void openPanelDialog() {
        ViewPanel currentPanel;
        synchronized (this.host.lock) {
            currentPanel = this.panel;
        }
        if (currentPanel == null) {
            return;
        }
        currentPanel.configure(new PanelDialogOwner(this.host),
                this.host.application.getWindowState(),
                new PanelTabSynchronizer(this.host.feed, currentPanel));
    }

    /// Adds the view panel to the given binder; no-op without a panel.
    void addToPanel(ControlBinder binder) {
        ViewPanel currentPanel;
        synchronized (this.host.lock) {
            currentPanel = this.panel;
        }
        if (currentPanel == null) {
            return;
        }
        currentPanel.addToPanel(binder);
    }

    /// Disposes the game-theory tab, if it is open.
    void refreshGameTheoryTab() {
        GameTheorySidePanel tab = this.gameTheoryTab;
        if (tab != null) {
            tab.dispose();
        }
    }

    /// Closes the Online tab's feed if the tab was opened, and forgets the tab.
    void disposeOnlineTab() {
        OnlineTab tab;
        // Taking and clearing the tab under one lock means only one caller sees it, so its feed is
        // closed at most once. The close runs outside the lock.
        synchronized (this.host.lock) {
            tab = this.onlineTab;
            this.onlineTab = null;
        }
        if (tab == null) {
            return;
        }
        tab.getFeed().onRefresh();
    }

    /// Activates the tab of the given kind on the view panel; no-op without a panel.
    void setMode(SideTab mode) {
        ViewPanel currentPanel = this.getPanel();
        if (currentPanel != null) {
            currentPanel.setMode(mode);
        }
    }

    /// Suspends the view panel; no-op without a panel.
    void suspendPanel() {
        ViewPanel currentPanel = this.getPanel();
        if (currentPanel != null) {
            currentPanel.suspend();
        }
    }

    /// Resumes the view panel; no-op without a panel.
    void resumePanel() {
        ViewPanel currentPanel = this.getPanel();
        if (currentPanel != null) {
            currentPanel.resume();
        }
    }

    /// Whether the game-theory tab is open and interactive.
    boolean isGameTheoryActive() {
        GameTheorySidePanel tab = this.gameTheoryTab;
        return tab != null && tab.isInteractive();
    }

    /// Activates the game-theory tab.
    void setGameTheoryMode() {
        this.setMode(SideTab.GAME_THEORY);
    }

    /// The game-theory tab; `null` until it opens.
    GameTheorySidePanel getGameTheoryTab() {
        return this.gameTheoryTab;
    }

    /// Whether the historical-archive tab is open.
    boolean hasHistoricalArchive() {
        return this.historicalArchiveTab != null;
    }

    /// Activates the historical-archive tab.
    void setHistoricalArchiveMode() {
        this.setMode(SideTab.HISTORICAL_ARCHIVE);
    }

    /// The historical-archive tab; `null` until it opens.
    TabNavigator getHistoricalArchiveTab() {
        return this.historicalArchiveTab;
    }

    /// The view panel; `null` until it is created.
    ViewPanel getPanel() {
        ViewPanel currentPanel;
        synchronized (this.host.lock) {
            currentPanel = this.panel;
        }
        return currentPanel;
    }

    /// Installs the game-theory tab directly.
    void setGameTheoryTab(GameTheorySidePanel tab) {
        // Null is rejected before checkAlive, so a null argument raises NullPointerException even
        // on a host that is no longer alive.
        GameTheorySidePanel checked = Objects.requireNonNull(tab, "tab");
        this.host.checkAlive();
        // Unlike openGameTheoryTab, this neither adds the tab to the tabs nor refreshes the menu
        // command; it only sets the field and the end listener.
        this.gameTheoryTab = checked;
        checked.setEndListener(new GameTheoryEndListener(this.host, checked));
    }

    /// Installs the historical-archive tab directly.
    void setHistoricalArchiveTab(TabNavigator navigator) {
        TabNavigator checked = Objects.requireNonNull(navigator, "tab");
        this.host.checkAlive();
        // Only the field is set; the navigator is not added to the tabs and the archive command is
        // not refreshed.
        this.historicalArchiveTab = checked;
    }

    /// Sets the route that shapes the game-theory tab on open; must not be `null`.
    void setRoute(UnaryOperator<TabLoader> route) {
        UnaryOperator checked = Objects.requireNonNull(route, "route");
        this.host.checkAlive();
        synchronized (this.host.lock) {
            this.tabRoute = checked;
        }
    }

    /// The route installed by {@link #setRoute}; `null` for the default loader.
    private UnaryOperator<TabLoader> getRoute() {
        UnaryOperator<TabLoader> route;
        synchronized (this.host.lock) {
            route = this.tabRoute;
        }
        return route;
    }

    /// Replaces the default Online tab creation.
    void setOnlineTabFactory(OnlineTabProvider factory) {
        OnlineTabProvider checked = Objects.requireNonNull(factory, "factory");
        this.host.checkAlive();
        synchronized (this.host.lock) {
            this.onlineTabFactory = checked;
        }
    }

    /// Installs the Online tab directly.
    void setOnlineTab(OnlineTab tab) {
        OnlineTab checked = Objects.requireNonNull(tab, "tab");
        this.host.checkAlive();
        synchronized (this.host.lock) {
            this.onlineTab = checked;
        }
    }

    /// Installs the view panel directly.
    void setPanel(ViewPanel newPanel) {
        ViewPanel checked = Objects.requireNonNull(newPanel, "panel");
        this.host.checkAlive();
        synchronized (this.host.lock) {
            this.panel = checked;
        }
    }

    /// Creates a new tab context bound to the host.
    TabContext createTabContext() {
        return new MainWindowTabContext(this.host);
    }

    /// Assembles the current tab state: the play mode from the settings, the
    /// game-theory and archive availability, and the Online tab flag.
    final TabState createTabState() {
        // Assumes the settings are BoardGameSettings and that MODE holds a PlayMode; otherwise the
        // casts throw.
        PlayMode mode = (PlayMode) ((BoardGameSettings) this.host.application.settings).MODE.get();
        boolean gameTheoryOn = this.gameTheoryEnabled;
        OnlinePlayManager online = this.host.application.onlinePlay;
        boolean analysisOn = online != null && !online.isOnlineMainMove();
        // Needs all three: online play present and not on its main move, the last published flag,
        // and the tab still open and interactive right now.
        boolean gameTheoryAvailable = analysisOn && gameTheoryOn && this.isGameTheoryActive();
        boolean historical = this.hasHistoricalArchive();
        boolean archiveAvailable = historical && HistoricalArchiveCommand.isArchiveAvailable(this.host.application);
        // The remote tab counts as open only while remote use is allowed and no Online tab open
        // has failed.
        boolean remoteOpen = this.host.application.remoteAllowed && !this.isOnlineTabFailed();
        // Building the state refreshes the open Online tab as a side effect, outside the lock.
        this.refreshOnlineTab();
        boolean enabled = this.tabOptions.isEnabled();
        return new TabState(mode, enabled, gameTheoryAvailable, archiveAvailable,
                gameTheoryOn, historical, remoteOpen);
    }

    /// Refreshes the open Online tab. The tab is read under {@code host.stateLock};
    /// {@code refresh()} runs outside it.
    private void refreshOnlineTab() {
        OnlineTab tab;
        synchronized (this.host.lock) {
            tab = this.onlineTab;
        }
        if (tab != null) {
            tab.refresh();
        }
    }

    /// Bit flags: 4 when game theory is enabled, 8 when the historical archive is open.
    final int getTabFlags() {
        // Example: game theory published enabled and the archive open gives 4 | 8 = 12; neither
        // gives 0.
        return (this.gameTheoryEnabled ? 4 : 0)
                | (this.hasHistoricalArchive() ? 8 : 0);
    }

    /// Tells the controllers and tabs whether their tab is the active one.
    void updateTabEnablement() {
        ViewPanel currentPanel = this.getPanel();
        // With no panel, enablement follows SideTabView.DEFAULT_MODE.
        SideTab mode = currentPanel == null ? SideTabView.DEFAULT_MODE
                : currentPanel.getMode();
        PlayAnalyseController analyse = this.host.focusController.getBoardHost();
        if (analyse != null) {
            analyse.setActive(mode == SideTab.LEADING);
        }
        GameTheorySidePanel tab = this.gameTheoryTab;
        if (tab != null) {
            tab.setInterested(mode == SideTab.GAME_THEORY);
        }
        TabNavigator navigator = this.historicalArchiveTab;
        if (navigator != null) {
            navigator.setActive(mode == SideTab.HISTORICAL_ARCHIVE);
        }
    }

    void onGameTheoryTabClosed(GameTheorySidePanel tab) {
        // Ignores a close from a tab that is no longer the current one, such as one replaced by a
        // reopen or by setGameTheoryTab, so a stale listener cannot reset the state of its
        // successor.
        if (this.gameTheoryTab != tab) {
            return;
        }
        synchronized (this.host.lock) {
            // Before the first publish, a close clears the flag. Once updateGameTheoryState has
            // run, the last published value stands until it runs again.
            if (!this.initialized) {
                this.gameTheoryEnabled = false;
            }
        }
        ViewPanel currentPanel = this.getPanel();
        if (currentPanel != null) {
            currentPanel.refreshTabs();
        }
        this.notifyMainWindowGameTheory();
    }

    /// Refreshes the main window's game-theory command, if the menus exist.
    private void notifyMainWindowGameTheory() {
        MenuCommands menus = this.host.application.menus;
        // Menus may be absent, for example when tabs open before the menus exist; the refresh is
        // then skipped.
        GameTheoryCommand command = menus == null ? null : menus.analysisCommand;
        if (command != null) {
            command.refreshTabState();
        }
    }

    /// Refreshes the main window's archive command, if the menus exist.
    private void notifyMainWindowArchive() {
        MenuCommands menus = this.host.application.menus;
        HistoricalArchiveCommand command = menus == null ? null : menus.exportCommand;
        if (command != null) {
            command.refresh();
        }
    }

    /// The open Online tab; `null` when none is open.
    OnlineTab getOnlineTab() {
        synchronized (this.host.lock) {
            return this.onlineTab;
        }
    }

    /// Whether the Online tab failed to open.
    private boolean isOnlineTabFailed() {
        synchronized (this.host.lock) {
            return this.onlineTabFailed;
        }
    }
}
