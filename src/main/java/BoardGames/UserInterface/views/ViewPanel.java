package BoardGames.UserInterface.views;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBinder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowRoot;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowState;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.Tabs.TabContext;
import BoardGames.UserInterface.Components.Tabs.OnlineTab;
import BoardGames.UserInterface.Components.Tabs.SideTabView;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.Components.Tabs.TabPanel;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The main window's tabbed side panel. It holds one page a {@link SideTab}: the play-and-analyse
 * controller, the move list, the game-theory tab, the historical archive and the Online tab, each
 * filled through its {@link TabBinding}, and shows the page of the active tab. While suspended it
 * keeps the page it shows; on resume it shows the active tab's page again. Its view is the active
 * tab.
 */
public final class ViewPanel implements TabPanel {

    /** The panel's name in the main-window feed. */
    static final String PANEL_NAME = "side tabs";

    private final TabContext context;
    private final FailureReporter feed;
    private final BoardGameLocalization localization;
    private final ContentHost host;
    /** The strip of the tabs' names above the page; choosing a tab shows its page. */
    private final TabStrip strip;
    /** The strip above the page host: the panel's control. */
    private final Column column;
    private final Map<SideTab, TabBinding> bindings = new LinkedHashMap<>();
    private final Map<SideTab, Control> placeholders = new LinkedHashMap<>();

    // Guarded by this.
    private BoardGameApplication application;
    private OnlineTab onlineTab;
    private SideTab mode = SideTabView.DEFAULT_MODE;
    private boolean suspended;
    private boolean disposed;
    private PanelOwner dialogOwner;
    private WindowState windowState;
    private Runnable tabSynchronizer;
    private WindowRoot root;
    private PreferencesDialog preferences;

    /**
     * @param context      the tab context the panel belongs to
     * @param feed         where the panel reports its failures and asks to be shown again
     * @param localization the names of the tabs
     */
    public ViewPanel(TabContext context, FailureReporter feed, BoardGameLocalization localization) {
        this.context = Objects.requireNonNull(context, "context");
        this.feed = Objects.requireNonNull(feed, "feed");
        this.localization = Objects.requireNonNull(localization, "localization");
        for (SideTab tab : SideTab.ALL) {
            bindings.put(tab, new TabBinding(this, tab));
            String name = tab.name();
            placeholders.put(tab, new TextLabel(tab.getPageId(), name, name));
        }
        this.host = ContentHost.builder().key(SideTab.shellNamespace).content(placeholders.get(mode)).build();
        List<TabItem> items = new java.util.ArrayList<>();
        for (SideTab tab : SideTab.ALL) {
            String label = tabLabel(tab);
            items.add(new TabItem(tab.getTabId(), label, label));
        }
        this.strip = TabStrip.builder(SideTab.shellNamespace.child("strip"), "Side tabs", items, mode.getTabId())
                .gap(2).build();
        this.strip.addSelectionListener(event -> {
            for (SideTab tab : SideTab.ALL) {
                if (tab.getTabId().equals(event.getTabId())) {
                    setMode(tab);
                }
            }
        });
        this.column = Column.builder(SideTab.shellNamespace.child("panel"), PANEL_NAME, List.of(strip, host))
                .weight(host, 1).build();
    }

    /** A tab's name in the strip: the localized name, or the default language's where it is blank. */
    private String tabLabel(SideTab tab) {
        BoardGameLocalization names = GameNames.getLocalization();
        if (tab == SideTab.LEADING) {
            return GameNames.resolveGameName(localization.PLAY, names.PLAY);
        }
        if (tab == SideTab.MOVES) {
            return GameNames.resolveGameName(localization.MOVES, names.MOVES);
        }
        if (tab == SideTab.GAME_THEORY) {
            return GameNames.resolveGameName(localization.GAME_THEORY, names.GAME_THEORY);
        }
        if (tab == SideTab.HISTORICAL_ARCHIVE) {
            return GameNames.resolveGameName(localization.HISTORICAL_ARCHIVE, names.HISTORICAL_ARCHIVE);
        }
        return GameNames.resolveGameName(localization.ONLINE_PLAY_TAB, names.ONLINE_PLAY_TAB);
    }

    /** What the panel's dialogs are shown over: the main window. */
    public interface PanelOwner {
        /** Shows {@code dialog} over the window; {@code onClosed} runs once it is dismissed. */
        boolean showDialog(ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog dialog, Runnable onClosed);
    }

    // ------------------------------------------------------------ BoardPanel

    @Override
    public String title() {
        return PANEL_NAME;
    }

    /** The active tab. */
    @Override
    public Object view() {
        return getMode();
    }

    /** Activates the tab {@code view} names; any other value is ignored. */
    @Override
    public void setView(Object view) {
        if (view instanceof SideTab tab) {
            setMode(tab);
        }
    }

    // ------------------------------------------------------------- TabPanel

    @Override
    public Control control() {
        return column;
    }

    @Override
    public void attachTo(WindowRoot root, PreferencesDialog preferences) {
        synchronized (this) {
            this.root = Objects.requireNonNull(root, "root");
            this.preferences = preferences;
        }
        showActivePage();
    }

    @Override
    public void dispose() {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            onlineTab = null;
            root = null;
        }
        for (TabBinding binding : bindings.values()) {
            binding.clear();
        }
    }

    // --------------------------------------------------------- configuration

    /** The application the panel's tabs belong to. */
    public synchronized void setApplication(BoardGameApplication application) {
        this.application = application;
    }

    public synchronized BoardGameApplication getApplication() {
        return application;
    }

    /** The tab context the panel belongs to. */
    public TabContext getContext() {
        return context;
    }

    /**
     * Sets what the panel's dialogs are shown over, the window's state, and the synchronizer that
     * has the main-window feed show the panel again after its tabs change.
     */
    public void configure(PanelOwner dialogOwner, WindowState windowState, Runnable tabSynchronizer) {
        synchronized (this) {
            this.dialogOwner = Objects.requireNonNull(dialogOwner, "dialogOwner");
            this.windowState = windowState;
            this.tabSynchronizer = Objects.requireNonNull(tabSynchronizer, "tabSynchronizer");
        }
        synchronizeTabs();
    }

    /** The window's state as configured; {@code null} before {@link #configure}. */
    public synchronized WindowState getWindowState() {
        return windowState;
    }

    /** The preferences dialog given at attach; {@code null} before. */
    public synchronized PreferencesDialog getPreferences() {
        return preferences;
    }

    /** Shows a dialog over the main window; false before {@link #configure} or when it is not shown. */
    public boolean showDialog(ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog dialog, Runnable onClosed) {
        PanelOwner owner;
        synchronized (this) {
            owner = dialogOwner;
        }
        return owner != null && owner.showDialog(dialog, onClosed);
    }

    /** Places the active tab's page when {@code binder} commits. */
    public void addToPanel(ControlBinder binder) {
        Objects.requireNonNull(binder, "binder").add(this::showActivePage);
    }

    // ---------------------------------------------------------------- tabs

    public TabBinding getAnalyseBinding() {
        return bindings.get(SideTab.LEADING);
    }

    public TabBinding getMoveListBinding() {
        return bindings.get(SideTab.MOVES);
    }

    public TabBinding getGameTheoryBinding() {
        return bindings.get(SideTab.GAME_THEORY);
    }

    public TabBinding getArchiveBinding() {
        return bindings.get(SideTab.HISTORICAL_ARCHIVE);
    }

    /** Hosts the Online tab: its view fills the Online page. */
    public void setOnlineTab(OnlineTab tab) {
        synchronized (this) {
            onlineTab = tab;
        }
        pageChanged(SideTab.ONLINE);
        synchronizeTabs();
    }

    public synchronized OnlineTab getOnlineTab() {
        return onlineTab;
    }

    /** The number of tabs whose page has content. */
    public int getTabCount() {
        int count = 0;
        for (SideTab tab : SideTab.ALL) {
            if (contentOf(tab) != null) {
                count++;
            }
        }
        return count;
    }

    /** Activates {@code tab} and shows its page. */
    public void setMode(SideTab tab) {
        Objects.requireNonNull(tab, "tab");
        synchronized (this) {
            if (mode == tab) {
                return;
            }
            mode = tab;
        }
        strip.select(tab.getTabId());
        showActivePage();
        synchronizeTabs();
    }

    public synchronized SideTab getMode() {
        return mode;
    }

    /** Keeps the shown page until {@link #resume()}. */
    public synchronized void suspend() {
        suspended = true;
    }

    /** Shows the active tab's page again after {@link #suspend()}. */
    public void resume() {
        synchronized (this) {
            if (!suspended) {
                return;
            }
            suspended = false;
        }
        showActivePage();
    }

    public synchronized boolean isSuspended() {
        return suspended;
    }

    /** Shows the active page again and has the feed show the panel. */
    public void refreshTabs() {
        showActivePage();
        synchronizeTabs();
    }

    // ------------------------------------------------------------ internals

    /** A tab's content changed: shows it when that tab is active. */
    void pageChanged(SideTab tab) {
        if (getMode() == tab) {
            showActivePage();
        }
    }

    private Object contentOf(SideTab tab) {
        if (tab == SideTab.ONLINE) {
            OnlineTab online = getOnlineTab();
            return online == null ? null : online.getView();
        }
        return bindings.get(tab).content();
    }

    /** Shows the active tab's control, or the tab's placeholder when its content is no control. */
    private void showActivePage() {
        SideTab tab;
        synchronized (this) {
            if (suspended || disposed) {
                return;
            }
            tab = mode;
        }
        Control page = contentOf(tab) instanceof Control control ? control : placeholders.get(tab);
        if (page == host.getContent()) {
            return;
        }
        try {
            UpdateBatch batch = host.beginBatch();
            host.setContent(batch, page);
            batch.commit();
        } catch (RuntimeException failure) {
            feed.reportPanelFailure(this, failure);
        }
    }

    private void synchronizeTabs() {
        Runnable synchronizer;
        synchronized (this) {
            synchronizer = tabSynchronizer;
        }
        if (synchronizer != null) {
            synchronizer.run();
        }
    }

    /** The tabs in page order. */
    public List<SideTab> tabs() {
        return SideTab.ALL;
    }
}
