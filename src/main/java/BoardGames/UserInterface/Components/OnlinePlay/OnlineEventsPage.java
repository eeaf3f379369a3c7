/*
 * Builds a page of online tournament cards, offline tournament cards and a spectate table list,
 * and keeps it current from OnlineEventsSnapshot values that an OnlineEventsSection supplies. The
 * constructor builds the whole control tree once from an opening snapshot. attach then binds it to
 * a UiContext, fills it in one UpdateBatch, registers a listener with the section and schedules a
 * state listener. Later snapshots come from refreshView or from completed user actions and pass
 * through updateView, which drops any snapshot whose version is not newer and then repaints
 * through populate. User actions call a section method that returns a CompletionStage, and
 * bindCompletion routes its outcome either to a new snapshot or to the failure sink. The closed
 * flag set by close, and the failed flag set once by fail, make refreshView and startListening
 * return early; closed also stops completion handling.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHostBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayState;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeaderBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeaderBarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.SplitPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackLayer;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrapLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollBarSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

public final class OnlineEventsPage implements SectionPage {

    /**
     * Package-visible semantic keys that identify the root stack, both tournament grids, the
     * status label and the spectate list, so other code in the package can find these controls.
     */
    static final SemanticKey rootKey = SemanticKey.of("onlineEvents.root");
    static final SemanticKey onlineGridKey = SemanticKey.of("onlineEvents.online.grid");
    static final SemanticKey offlineGridKey = SemanticKey.of("onlineEvents.offline.grid");
    static final SemanticKey statusKey = SemanticKey.of("onlineEvents.status");
    static final SemanticKey tablesKey = SemanticKey.of("onlineEvents.tables");

    /**
     * Shared localization used as the second argument of every localizedText call, paired with the
     * page's own localization entry.
     */
    private static final BoardGameLocalization BUNDLE = BoardGames.UserInterface.Components.GameNames.getLocalization();

    /**
     * Column count given to the spectate VirtualList builder; the list's row height is fixed
     * separately at 56.
     */
    private static final int TABLE_COLUMNS = 3;
    private static final int SPLIT_GAP = 24;

    /**
     * Each position is given to its SplitPane builder at construction and is applied again, paired
     * with its limit, through setDivider inside the first attach batch.
     */
    private static final int SPLIT_MAIN_POSITION = 527;
    private static final int SPLIT_MAIN_LIMIT = 813;
    private static final int SPLIT_TOURNAMENTS_POSITION = 306;
    private static final int SPLIT_TOURNAMENTS_LIMIT = 522;

    /**
     * Source of snapshots and target of every user action; each action method returns a
     * CompletionStage of ActionResult.
     */
    private final OnlineEventsSection events;
    private final BoardGameLocalization localization;
    /**
     * failureSink receives wrapped action failures and the page keeps running; stopSink receives
     * the first snapshot read or apply failure and then the page marks itself failed.
     */
    private final Consumer<Throwable> failureSink;
    private final Consumer<Throwable> stopSink;
    /**
     * Registered with events only in attach and removed in close, so the section only notifies a
     * page that has been attached.
     */
    private final BootstrapSettings refreshListener;
    /**
     * Scheduled on the UiContext once in attach and again by each startListening call that passes
     * its guards.
     */
    private final OnlineStateListener stateListener;

    private final Label onlineCaption;
    private final Label offlineCaption;
    private final Label spectateCaption;
    private final Label offlineSummary;

    private final Label emptyTableTitle;
    private final Label emptyTableHint;

    /**
     * Shown only while the current snapshot has no table rows; populate keeps its visibility the
     * opposite of tablesList's.
     */
    private final Control emptyTablesPanel;
    private final ContentHost onlineCards;
    private final ContentHost offlineCards;
    private final VirtualList tablesList;

    private final ActionButton allTablesButton;
    private final ActionButton liveTablesButton;
    private final TabButton allTablesTab;
    private final TabButton liveTablesTab;

    private final SplitPane tournamentsSplit;
    private final SplitPane mainSplit;
    private final Control rootPanel;

    /**
     * Replaced on every card rebuild: null when the matching list has tournaments, otherwise the
     * freshly built empty-state panel, so the getters always return the panel in the current grid
     * or null.
     */
    private Control onlineEmptyPanel;
    private Control offlineEmptyPanel;

    /**
     * Null until attach; refreshes, updates and completion handling all depend on it being set,
     * and attach refuses a second value.
     */
    private UiContext attachment;
    /**
     * Latest applied snapshot; the title lookups for failure messages read tournament names from
     * it.
     */
    private OnlineEventsSnapshot view;
    /**
     * Highest snapshot version applied so far; updateView ignores any snapshot whose version is
     * equal or lower.
     */
    private long viewVersion;
    /**
     * True between onShow and onHide, so a repeated onShow does not start a second refresh.
     */
    private boolean active;
    /**
     * Set when onShow runs before attach; attach consumes it and starts the deferred refresh once
     * it is wired up.
     */
    private boolean refreshPending;
    /**
     * Set once by fail; afterwards refreshView and startListening do nothing and fail does not
     * report again.
     */
    private boolean failed;
    /**
     * Set by close; later completions, refreshes and failures are ignored.
     */
    private boolean closed;

    /**
     * Incremented for every card rebuild so each grid build gets fresh semantic keys, for example
     * online build 1, offline build 2, next online rebuild 3.
     */
    private int idCounter;

    /**
     * Specs the current card grids were built from; populate rebuilds a grid only when a newly
     * built spec is not equal to the stored one.
     */
    private OnlineTournamentSpec onlineState;
    private OfflineTournamentSpec offlineState;

    /**
     * Revision of the tables model; the constructor's model uses 1 and each populate increments it
     * before building a new MatchListModel, so the first attach produces revision 2.
     */
    private long revision = 1L;

    /**
     * Checks the section and both sinks, reads one snapshot from the section right away and builds
     * the page from it; localization is null-checked in the constructor.
     */
    public static OnlineEventsPage create(
            OnlineEventsSection events,
            Consumer<Throwable> failureSink,
            Consumer<Throwable> stopSink,
            BoardGameLocalization localization
    ) {
        var checkedEvents = Objects.requireNonNull(events, "events");
        var checkedFailure = Objects.requireNonNull(failureSink, "failureSink");
        var checkedStop = Objects.requireNonNull(stopSink, "stopSink");
        OnlineEventsSnapshot view = checkedEvents.snapshot();
        return new OnlineEventsPage(view, checkedEvents, checkedFailure, checkedStop, localization);
    }

    // Reports failures and stops to the same sink.
    static OnlineEventsPage createWithSingleSink(
            OnlineEventsSection events,
            Consumer<Throwable> failureSink,
            BoardGameLocalization localization
    ) {
        // Passing failureSink twice makes action failures and stopping failures reach the same
        // consumer.
        return create(events, failureSink, failureSink, localization);
    }

    /**
     * Package-level constructor that takes the opening snapshot directly instead of reading it
     * from events, and uses one sink for both failures and stops.
     */
    OnlineEventsPage(
            OnlineEventsSnapshot opening,
            OnlineEventsSection events,
            Consumer<Throwable> failureSink,
            BoardGameLocalization localization
    ) {
        this(opening, events, failureSink, failureSink, localization);
    }

    /**
     * Builds every control eagerly from the opening snapshot; nothing is shown or wired to the
     * section until attach.
     */
    private OnlineEventsPage(
            OnlineEventsSnapshot opening,
            OnlineEventsSection events,
            Consumer<Throwable> failureSink,
            Consumer<Throwable> stopSink,
            BoardGameLocalization localization
    ) {
        var initialView = Objects.requireNonNull(opening, "opening");
        this.events = Objects.requireNonNull(events, "events");
        this.localization = Objects.requireNonNull(localization, "localization");
        this.failureSink = Objects.requireNonNull(failureSink, "failureSink");
        this.stopSink = Objects.requireNonNull(stopSink, "stopSink");
        // Both listeners hold this page, so their callbacks run against this instance's state
        // flags.
        refreshListener = new BootstrapSettings(this);
        stateListener = new OnlineStateListener(this);
        view = initialView;
        viewVersion = initialView.version();

        // Captions use textOf, which turns a null entry into an empty string, while the section
        // titles below use the shared bundle as a second source.
        onlineCaption = buildCaption("onlineEvents.online.caption",
                textOf(localization.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST));
        offlineCaption = buildCaption("onlineEvents.offline.caption",
                textOf(localization.ONLINE_PLAY_TOURNAMENT_LIST));
        spectateCaption = buildCaption("onlineEvents.spectate.caption",
                textOf(localization.ONLINE_PLAY_SECTION_SPECTATE));
        // These titles become accessible names and split pane titles rather than visible captions.
        String onlineTitle = localizedText(
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST,
                BUNDLE.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST
        );
        String offlineTitle = localizedText(
                localization.ONLINE_PLAY_TOURNAMENT_LIST,
                BUNDLE.ONLINE_PLAY_TOURNAMENT_LIST
        );
        String spectateTitle = localizedText(
                localization.ONLINE_PLAY_SECTION_SPECTATE,
                BUNDLE.ONLINE_PLAY_SECTION_SPECTATE
        );
        // The offline header's summary label shows the snapshot's status text, with the offline
        // list title as its accessible title.
        var summaryText = TextValue.of(initialView.statusText());
        offlineSummary = Label.builder(statusKey, offlineTitle, summaryText)
                .variant(StyleKeys.STATUS)
                .build();

        // The spectate list and the empty-table panel start with opposite visibility: an empty row
        // list shows the empty panel and hides the list.
        List<MatchRow> initialRows = toCardList(initialView.tables());
        boolean tablesEmpty = initialRows.isEmpty();

        var emptyId = SemanticScope.of("onlineEvents.tables.empty");
        emptyTableTitle = OnlineLayouts.label(emptyId, "title",
                textOf(localization.ONLINE_PLAY_EMPTY_TABLE_LIST_TITLE),
                StyleKeys.EMPTY_TITLE);
        emptyTableHint = OnlineLayouts.label(emptyId, "hint",
                textOf(localization.ONLINE_PLAY_EMPTY_TABLE_LIST_HINT),
                StyleKeys.EMPTY_HINT);
        // stateFor(true) gives VISIBLE and stateFor(false) gives HIDDEN, so with zero rows
        // emptyState is VISIBLE and nonEmptyState below is HIDDEN.
        var emptyState = stateFor(tablesEmpty);
        var emptyFrame = new DisplayState(true, emptyState);
        emptyTablesPanel = OnlineLayouts.emptyState(emptyId, emptyTableTitle, emptyTableHint, emptyFrame);

        // Revision is still 1 here; populate increments it before any later model is built.
        MatchListModel initialTables = new MatchListModel(revision, initialRows);
        OnlineTableSelector selector = new OnlineTableSelector(this);
        ListRowSkin rowSkin = new ListRowSkin();
        var rowRenderer = new SkinBinding(VirtualList.SKIN_SLOT, rowSkin);
        var nonEmptyState = stateFor(!tablesEmpty);
        var nonEmptyFrame = new DisplayState(true, nonEmptyState);

        // Rows are selectable and activation goes to an OnlineTableSelector built around this
        // page.
        VirtualListBuilder tableList = VirtualList.builder(tablesKey, spectateTitle, initialTables);
        tableList.columns(TABLE_COLUMNS);
        tableList.rowHeight(56);
        tableList.selectable(true);
        tableList.onActivate(selector);
        tableList.skin(rowRenderer);
        tableList.display(nonEmptyFrame);
        tablesList = tableList.build();

        // Both specs are stored before their grids are built so the first populate can compare
        // against them and skip unchanged rebuilds.
        onlineState = buildOnlineState(initialView);
        Control onlineCardsContent = buildOnlineCards(onlineState);
        ContentHostBuilder onlineBuilder = ContentHost.builder();
        onlineBuilder.key(onlineGridKey);
        onlineBuilder.content(onlineCardsContent);
        onlineCards = onlineBuilder.build();

        offlineState = buildOfflineState(initialView);
        Control offlineCardsContent = buildOfflineCards(offlineState);
        ContentHostBuilder offlineBuilder = ContentHost.builder();
        offlineBuilder.key(offlineGridKey);
        offlineBuilder.content(offlineCardsContent);
        offlineCards = offlineBuilder.build();

        String allTablesText = localizedText(
                localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL
        );
        String liveTablesText = localizedText(
                localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE
        );
        // When the snapshot shows live tables only, the all-tables button is enabled and the live
        // button disabled; when it shows all tables, the reverse holds. The hint is passed to
        // whichever button is disabled.
        boolean showOffline = !initialView.liveTablesOnly();
        var allTablesAction = new OnAllTablesAction(this);
        var disabledHint = localization.ONLINE_DISABLED_LIST_SHOWN.get();
        // Example: liveTablesOnly false makes showOffline true, so this button is built disabled
        // with the hint and the live button enabled.
        allTablesButton = buildButtonWithHint("onlineEvents.tables.all", allTablesAction, !showOffline, disabledHint);
        allTablesTab = buildTab("onlineEvents.tables.all.button", allTablesText, allTablesButton);
        liveTablesButton = buildButtonWithHint("onlineEvents.tables.live", new OnLiveTablesAction(this),
                showOffline, disabledHint);
        liveTablesTab = buildTab("onlineEvents.tables.live.button", liveTablesText, liveTablesButton);

        // Online and offline sections share the inner split, which then shares the outer split
        // with the spectate section.
        Control onlineSection = buildOnlineSection(onlineTitle);
        Control offlineSection = buildOfflineSection(offlineTitle);
        tournamentsSplit = buildSplitPane(
                SemanticKey.of("onlineEvents.tournaments.split"),
                offlineTitle,
                onlineSection,
                offlineSection,
                SPLIT_TOURNAMENTS_POSITION
        );

        Control spectateSection = buildTablesSection(spectateTitle);
        mainSplit = buildSplitPane(
                SemanticKey.of("onlineEvents.split"),
                spectateTitle,
                tournamentsSplit,
                spectateSection,
                SPLIT_MAIN_POSITION
        );

        // Root is a single-layer stack filling with mainSplit, so createView always returns this
        // same instance.
        rootPanel = buildRoot(onlineTitle);
    }

    /**
     * Returns the tree built in the constructor; repeated calls give the same control rather than
     * a new view.
     */
    @Override
    public Control createView() {
        return rootPanel;
    }

    /**
     * A repeated show without an intervening hide does nothing; before attach the refresh is only
     * flagged, because bindCompletion would ignore the stage while attachment is null.
     */
    @Override
    public void onShow() {
        if (active) {
            return;
        }
        active = true;
        if (attachment == null) {
            refreshPending = true;
            return;
        }
        // Starts a section refresh and binds its completion so a failure reaches failureSink with
        // the refresh-failed message.
        reportRefreshFailure();
    }

    /**
     * Clearing active lets the next onShow start another refresh.
     */
    @Override
    public void onHide() {
        active = false;
    }

    /**
     * Must be called once with a non-null context; a second call throws IllegalStateException
     * before anything changes.
     */
    public void attach(UiContext value) {
        var checked = Objects.requireNonNull(value, "value");
        if (attachment != null) {
            throw new IllegalStateException("the online events section is already attached");
        }
        attachment = checked;
        UpdateBatch batch = checked.beginBatch();
        // Populate, both dividers and the commit share one batch so the first layout reflects the
        // stored snapshot and divider positions together.
        populate(batch, view);
        mainSplit.setDivider(batch, SPLIT_MAIN_POSITION, SPLIT_MAIN_LIMIT);
        tournamentsSplit.setDivider(batch, SPLIT_TOURNAMENTS_POSITION, SPLIT_TOURNAMENTS_LIMIT);
        batch.commit();
        // The flag is read and cleared before the listener is registered, so the deferred refresh
        // runs at most once and only after the page is fully wired.
        boolean pending = refreshPending;
        refreshPending = false;
        // Registered after the first batch commit, so section notifications only reach an
        // attached, populated page.
        events.addListener(refreshListener);
        checked.schedule(stateListener);
        if (pending) {
            reportRefreshFailure();
        }
    }

    /**
     * Only sets the flag and unregisters the listener; controls stay built, and guarded callbacks
     * become no-ops from here on.
     */
    public void close() {
        closed = true;
        events.removeListener(refreshListener);
    }

    Control getRootPanel() {
        return rootPanel;
    }

    ContentHost getOnlineCards() {
        return onlineCards;
    }

    ContentHost getOfflineCards() {
        return offlineCards;
    }

    Label getOfflineSummary() {
        return offlineSummary;
    }

    Label getOnlineCaption() {
        return onlineCaption;
    }

    Label getOfflineCaption() {
        return offlineCaption;
    }

    Label getSpectateCaption() {
        return spectateCaption;
    }

    Control getOnlineEmptyPanel() {
        return onlineEmptyPanel;
    }

    Control getOfflineEmptyPanel() {
        return offlineEmptyPanel;
    }

    Control getEmptyTablesPanel() {
        return emptyTablesPanel;
    }

    Label getEmptyTableTitle() {
        return emptyTableTitle;
    }

    Label getEmptyTableHint() {
        return emptyTableHint;
    }

    VirtualList getTablesList() {
        return tablesList;
    }

    ActionButton getAllTablesButton() {
        return allTablesButton;
    }

    ActionButton getLiveTablesButton() {
        return liveTablesButton;
    }

    TabButton getAllTablesTab() {
        return allTablesTab;
    }

    TabButton getLiveTablesTab() {
        return liveTablesTab;
    }

    /**
     * Returns an unmodifiable list in the order all tables, then live tables.
     */
    public List<ActionButton> getToggleButtons() {
        return List.of(allTablesButton, liveTablesButton);
    }

    /**
     * Applies a newer snapshot in one batch; requires attachment and throws IllegalStateException
     * otherwise.
     */
    void updateView(OnlineEventsSnapshot newView) {
        var checked = Objects.requireNonNull(newView, "view");
        long version = checked.version();
        // Versions must strictly increase: with viewVersion 5, a snapshot of version 5 or 4 is
        // dropped and version 6 is applied.
        if (version <= viewVersion) {
            return;
        }
        // Version and stored view are updated before populate, so a populate failure still leaves
        // this snapshot marked as applied.
        viewVersion = version;
        view = checked;
        UpdateBatch batch = requireAttachment().beginBatch();
        populate(batch, checked);
        batch.commit();
    }

    /**
     * Asks the section to refresh and binds the stage to a message built from the refresh-failed
     * text and the quoted events section title; the refresh call happens even when bindCompletion
     * then ignores the stage.
     */
    void reportRefreshFailure() {
        CompletionStage<ActionResult> stage = events.refresh();
        String failedText = textOf(localization.ONLINE_PLAY_EVENTS_REFRESH_FAILED);
        String sectionTitle = BoardGames.UserInterface.Dialogs.DialogMessages.quote(localizedText(
                localization.ONLINE_PLAY_SECTION_EVENTS,
                BUNDLE.ONLINE_PLAY_SECTION_EVENTS
        ));
        bindCompletion(stage, BoardGames.UserInterface.Dialogs.DialogMessages.formatMessage(failedText, sectionTitle));
    }

    /**
     * Rewrites every caption, tab text and accessible name from the current localization, then
     * updates content from the snapshot; all changes go into the caller's batch and appear on its
     * commit.
     */
    private void populate(UpdateBatch batch, OnlineEventsSnapshot currentView) {
        // Captions are re-read from localization on each call, so changed localized text shows up
        // on the next populate.
        String onlineTitle = textOf(localization.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST);
        setCaption(batch, onlineCaption, onlineTitle);
        String offlineTitle = textOf(localization.ONLINE_PLAY_TOURNAMENT_LIST);
        setCaption(batch, offlineCaption, offlineTitle);
        String spectateTitle = textOf(localization.ONLINE_PLAY_SECTION_SPECTATE);
        setCaption(batch, spectateCaption, spectateTitle);
        String offlineTitleDefault = localizedText(
                localization.ONLINE_PLAY_TOURNAMENT_LIST,
                BUNDLE.ONLINE_PLAY_TOURNAMENT_LIST
        );
        String spectateTitleDefault = localizedText(
                localization.ONLINE_PLAY_SECTION_SPECTATE,
                BUNDLE.ONLINE_PLAY_SECTION_SPECTATE
        );
        String allText = localizedText(
                localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL
        );
        var allTextValue = TextValue.of(allText);
        allTablesTab.setText(batch, allTextValue);
        allTablesTab.setAccessibleName(batch, allText);
        String liveText = localizedText(
                localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE
        );
        var liveTextValue = TextValue.of(liveText);
        liveTablesTab.setText(batch, liveTextValue);
        liveTablesTab.setAccessibleName(batch, liveText);
        String emptyTitle = textOf(localization.ONLINE_PLAY_EMPTY_TABLE_LIST_TITLE);
        setCaption(batch, emptyTableTitle, emptyTitle);
        String emptyHint = textOf(localization.ONLINE_PLAY_EMPTY_TABLE_LIST_HINT);
        setCaption(batch, emptyTableHint, emptyHint);

        // The status text comes from the snapshot, so it is reset on every populate even when the
        // cards are unchanged.
        var summaryValue = TextValue.of(currentView.statusText());
        offlineSummary.setText(batch, summaryValue);
        offlineSummary.setAccessibleName(batch, offlineTitleDefault);

        // The online grid is rebuilt and swapped only when the spec differs, which also advances
        // idCounter and replaces onlineEmptyPanel; an equal spec keeps the existing controls.
        OnlineTournamentSpec newOnline = buildOnlineState(currentView);
        if (!newOnline.equals(onlineState)) {
            Control onlineContent = buildOnlineCards(newOnline);
            onlineCards.setContent(batch, onlineContent);
            onlineState = newOnline;
        }

        OfflineTournamentSpec newOffline = buildOfflineState(currentView);
        if (!newOffline.equals(offlineState)) {
            Control offlineContent = buildOfflineCards(newOffline);
            offlineCards.setContent(batch, offlineContent);
            offlineState = newOffline;
        }

        // The tables model is always replaced, with a new revision each time, even when the rows
        // are the same as before.
        revision++;
        List<MatchRow> rows = toCardList(currentView.tables());
        MatchListModel model = new MatchListModel(revision, rows);
        tablesList.setModel(batch, model);
        // List and empty panel get opposite visibility: three rows show the list and hide the
        // panel, zero rows do the reverse.
        boolean tablesEmpty = rows.isEmpty();
        var nonEmptyState = stateFor(!tablesEmpty);
        tablesList.setVisibility(batch, nonEmptyState);
        var emptyState = stateFor(tablesEmpty);
        emptyTablesPanel.setVisibility(batch, emptyState);

        // Same enable rule as the constructor: the button for the mode already shown is disabled
        // with the hint, the other enabled.
        boolean showOffline = !currentView.liveTablesOnly();
        var disabledHint = localization.ONLINE_DISABLED_LIST_SHOWN.get();
        BoardGames.UserInterface.Components.ControlStates.apply(batch, allTablesButton, !showOffline, disabledHint);
        BoardGames.UserInterface.Components.ControlStates.apply(batch, liveTablesButton, showOffline, disabledHint);

        tablesList.setAccessibleName(batch, spectateTitleDefault);
        tournamentsSplit.setAccessibleName(batch, offlineTitleDefault);
        mainSplit.setAccessibleName(batch, spectateTitleDefault);
    }

    /**
     * Reschedules the state listener on the context only while the page is open, not failed and
     * attached.
     */
    final void startListening() {
        if (closed) {
            return;
        }
        if (failed) {
            return;
        }
        if (attachment == null) {
            return;
        }
        attachment.schedule(stateListener);
    }

    /**
     * Pulls a snapshot from the section when the page is open, healthy, attached and the section
     * is not closed, then applies it through updateView.
     */
    final void refreshView() {
        if (closed) {
            return;
        }
        if (failed) {
            return;
        }
        if (attachment == null) {
            return;
        }
        if (events.isClosed()) {
            return;
        }
        OnlineEventsSnapshot next;
        // A snapshot read failure, including an Error, goes to fail, which reports it to stopSink
        // once and blocks further refreshes.
        try {
            next = events.snapshot();
        } catch (RuntimeException | Error thrown) {
            fail(thrown);
            return;
        }
        // Exceptions from updateView here are not caught, unlike the completion path, and
        // propagate to the caller.
        updateView(next);
    }

    /**
     * Builds the failure sentence from the warning prefix, the noun naming what was acted on and
     * the action-failed text, then binds it to the action's stage.
     */
    private void handleActionFailure(CompletionStage<ActionResult> stage, String noun) {
        String prefix = textOf(localization.WARNING_CAPTIONED_SENTENCE);
        String failedText = textOf(localization.ONLINE_PLAY_EVENTS_ACTION_FAILED);
        bindCompletion(stage, OnlineActionFailure.formatSentence(prefix, noun, failedText));
    }

    /**
     * Before attach or after close the stage is left unobserved, so its result and any failure are
     * dropped even though the section call has already been made.
     */
    private void bindCompletion(CompletionStage<ActionResult> stage, String message) {
        if (closed) {
            return;
        }
        if (attachment == null) {
            return;
        }
        // The handler carries the prebuilt message, so the text reflects localization at the time
        // the action started.
        stage.whenComplete(new CompletionHandler(this, message));
    }

    /**
     * Failures are wrapped with the message and sent to failureSink, and the page keeps running; a
     * success applies the result's snapshot.
     */
    void onActionComplete(ActionResult result, Throwable thrown, String message) {
        if (closed) {
            return;
        }
        // The thrown branch is checked first; result is only read when the stage completed without
        // a throwable.
        if (thrown != null) {
            var failure = OnlineActionFailure.create(message, thrown);
            failureSink.accept(failure);
            return;
        }
        // The result's snapshot still goes through the version check, so a stale result cannot
        // replace a newer view.
        OnlineEventsSnapshot next = result.view();
        try {
            updateView(next);
        } catch (RuntimeException | Error updateFailure) {
            fail(updateFailure);
        }
    }

    /**
     * Reports at most one throwable to stopSink; later failures, and failures after close, are
     * dropped.
     */
    private void fail(Throwable thrown) {
        if (closed) {
            return;
        }
        if (failed) {
            return;
        }
        failed = true;
        stopSink.accept(thrown);
    }

    /**
     * Collects the tournament list and every localized string the online grid needs into one spec,
     * so populate can detect text changes as well as data changes through equals.
     */
    private OnlineTournamentSpec buildOnlineState(OnlineEventsSnapshot currentView) {
        List<OnlineTournamentView> tournaments = currentView.onlineTournaments();
        String players = textOf(localization.ONLINE_PLAY_TOURNAMENT_PLAYERS);
        String emptyTitle = textOf(localization.ONLINE_PLAY_EMPTY_ONLINE_TOURNAMENTS_TITLE);
        String emptyHint = textOf(localization.ONLINE_PLAY_EMPTY_ONLINE_TOURNAMENTS_HINT);
        String createLabel = textOf(localization.ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE);
        String createLabelDefault = localizedText(
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE,
                BUNDLE.ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE
        );
        String listLabel = localizedText(
                localization.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST,
                BUNDLE.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST
        );
        return new OnlineTournamentSpec(tournaments, players,
                emptyTitle, emptyHint, createLabel, createLabelDefault, listLabel);
    }

    /**
     * Same as the online spec, without the players text and with a single create label taken from
     * the localization or the shared bundle.
     */
    private OfflineTournamentSpec buildOfflineState(OnlineEventsSnapshot currentView) {
        List<TournamentView> tournaments = currentView.offlineTournaments();
        String emptyTitle = textOf(localization.ONLINE_PLAY_EMPTY_TOURNAMENTS_TITLE);
        String emptyHint = textOf(localization.ONLINE_PLAY_EMPTY_TOURNAMENTS_HINT);
        String createLabel = localizedText(
                localization.ONLINE_PLAY_TOURNAMENT_CREATE,
                BUNDLE.ONLINE_PLAY_TOURNAMENT_CREATE
        );
        String listLabel = localizedText(
                localization.ONLINE_PLAY_TOURNAMENT_LIST,
                BUNDLE.ONLINE_PLAY_TOURNAMENT_LIST
        );
        return new OfflineTournamentSpec(tournaments, emptyTitle, emptyHint, createLabel, listLabel);
    }

    /**
     * Lays out one card per online tournament followed by a create card, with an empty-state panel
     * first when there are no tournaments.
     */
    private Control buildOnlineCards(OnlineTournamentSpec spec) {
        String title = spec.players();
        List<OnlineTournamentView> tournaments = spec.tournaments();
        // Capacity covers the tournament cards plus the optional empty panel and the create card.
        List<Control> cards = new ArrayList<>(tournaments.size() + 2);
        // One id per build keeps every key in this grid distinct from keys of earlier builds.
        int id = nextCardId();
        // Reset first so a non-empty list leaves the getter returning null rather than a panel
        // from an earlier build.
        onlineEmptyPanel = null;
        if (tournaments.isEmpty()) {
            onlineEmptyPanel = buildEmptyPanel(
                    "onlineEvents.online.empty." + id,
                    spec.emptyTitle(),
                    spec.emptyHint()
            );
            cards.add(onlineEmptyPanel);
        }
        // Card keys combine the build id and the tournament id, for example build 3 and tournament
        // 42 give onlineEvents.online.card.3.42.
        for (OnlineTournamentView entry : tournaments) {
            Caption caption = buildOnlineCaption(entry, title);
            long entryId = entry.id();
            SemanticKey cardKey = SemanticKey.of("onlineEvents.online.card." + id + "." + entryId);
            var action = new WarningHolder(this);
            // Each tournament card gets its own WarningHolder built around this page, and the
            // tournament id as the card's id.
            cards.add(new OnlineCard(cardKey, caption.name(), entryId, caption, action, OnlineCard.create()));
        }
        Caption createCaption = Caption.of(spec.createLabel(), spec.createTitle());
        SemanticKey createKey = SemanticKey.of("onlineEvents.online.create." + id);
        var createAction = new OnlineCreateAction(this);
        // The create card uses id 0 and follows all tournament cards, and the empty panel when
        // present.
        cards.add(new OnlineCard(createKey, spec.createTitle(), 0L, createCaption, createAction, OnlineCard.create()));
        SemanticKey cardsKey = SemanticKey.of("onlineEvents.online.cards." + id);
        return new WrapLayout(cardsKey, spec.listLabel(), cards, true);
    }

    /**
     * Mirrors buildOnlineCards for offline tournaments, with ExitTask actions, no players text and
     * a WrapLayout built with false instead of true.
     */
    private Control buildOfflineCards(OfflineTournamentSpec spec) {
        List<TournamentView> tournaments = spec.tournaments();
        List<Control> cards = new ArrayList<>(tournaments.size() + 2);
        int id = nextCardId();
        offlineEmptyPanel = null;
        if (tournaments.isEmpty()) {
            offlineEmptyPanel = buildEmptyPanel(
                    "onlineEvents.offline.empty." + id,
                    spec.emptyTitle(),
                    spec.emptyHint()
            );
            cards.add(offlineEmptyPanel);
        }
        for (TournamentView entry : tournaments) {
            Caption caption = buildOfflineCaption(entry);
            long entryId = entry.id();
            SemanticKey cardKey = SemanticKey.of("onlineEvents.offline.card." + id + "." + entryId);
            var action = new ExitTask(this);
            cards.add(new OnlineCard(cardKey, caption.name(), entryId, caption, action, OnlineCard.create()));
        }
        Caption createCaption = Caption.of(spec.createLabel());
        SemanticKey createKey = SemanticKey.of("onlineEvents.offline.create." + id);
        var createAction = new OfflineCreateAction(this);
        // The create card's name comes from the caption built from the create label, with id 0.
        cards.add(new OnlineCard(createKey, createCaption.name(), 0L, createCaption, createAction, OnlineCard.create()));
        SemanticKey cardsKey = SemanticKey.of("onlineEvents.offline.cards." + id);
        return new WrapLayout(cardsKey, spec.listLabel(), cards, false);
    }

    /**
     * Builds a standalone empty-state panel whose title and hint labels are scoped under the given
     * key.
     */
    private static Control buildEmptyPanel(String key, String title, String hint) {
        var id = SemanticScope.of(key);
        return OnlineLayouts.emptyState(id,
                OnlineLayouts.label(id, "title", title, StyleKeys.EMPTY_TITLE),
                OnlineLayouts.label(id, "hint", hint, StyleKeys.EMPTY_HINT));
    }

    /**
     * Builds a tournament caption from the formatted rules, the details text and the formatted
     * player count, with the seat state mapped to the primary and secondary content kinds.
     */
    static Caption buildOnlineCaption(OnlineTournamentView tournament, String fallbackTitle) {
        String rules = OnlinePlayFormatter.formatRules(tournament.ruleset(), tournament.ruleVariant());
        // fallbackTitle is the localized players text from the spec and is passed to the player
        // count formatter.
        String state = OnlinePlayFormatter.formatPlayers(tournament.playerCount(), tournament.playerLimit(), fallbackTitle);
        SeatState seat = SeatState.from(tournament.seatState());
        ContentKind firstKind = StateMapper.primaryKind(seat);
        ContentKind secondKind = StateMapper.secondaryKind(seat);
        String secondText = tournament.details();
        // The combined label joins rules, details and player state in that order.
        String label = OnlinePlayFormatter.joinParts(rules, secondText, state);
        return Caption.of(new CaptionSpec(tournament.id(), tournament.name(), rules, secondText, firstKind, state,
                secondKind, label));
    }

    /**
     * Offline captions join rules, options and visitors into the label and also carry the
     * tournament's name and summary.
     */
    static Caption buildOfflineCaption(TournamentView tournament) {
        String rules = OnlinePlayFormatter.formatRules(tournament.ruleset(), tournament.ruleVariant());
        String options = tournament.options();
        String visitors = tournament.visitors();
        String label = OnlinePlayFormatter.joinParts(rules, options, visitors);
        return Caption.of(tournament.name(), rules, options, tournament.summary(), visitors, label);
    }

    // Builds the rows shown in the spectate list.
    static List<MatchRow> toCardList(List<OnlineEventRow> rows) {
        // Converts each event row to a MatchRow in input order; the seat count goes through
        // sizeFor and the remaining fields are copied.
        List<MatchRow> cards = new ArrayList<>(rows.size());
        for (OnlineEventRow row : rows) {
            cards.add(new MatchRow(
                    row.id(),
                    row.title(),
                    row.subtitle(),
                    row.detail(),
                    row.status(),
                    sizeFor(row.seatCount()),
                    4,
                    row.live()
            ));
        }
        // Returns an unmodifiable copy, so later edits to the working list cannot reach the model.
        return List.copyOf(cards);
    }

    /**
     * Maps the seat count: 2 gives 1, 1 gives 2, and any other count, including 0, 3 or a negative
     * value, gives 3.
     */
    private static int sizeFor(int seatCount) {
        if (seatCount == 2) {
            return 1;
        }
        if (seatCount == 1) {
            return 2;
        }
        return 3;
    }

    /**
     * Calls the section's offerDraw with the card's id and names the failure after the matching
     * tournament in the stored view.
     */
    void onOnlineSelected(CardEvent event) {
        long id = event.id();
        handleActionFailure(events.offerDraw(id), findOnlineTitle(id));
    }

    /**
     * Calls downloadOfflineGames for the card's id; the failure message names the offline
     * tournament, or the list label when the id is not in the stored view.
     */
    void onOfflineSelected(CardEvent event) {
        long id = event.id();
        handleActionFailure(events.downloadOfflineGames(id), findOfflineTitle(id));
    }

    /**
     * Calls the section's disconnect; the event is not read and the failure message uses the
     * online create label.
     */
    void onOnlineCreate(CardEvent event) {
        handleActionFailure(
            events.disconnect(),
            localizedText(localization.ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE,
                BUNDLE.ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE)
        );
    }

    /**
     * Calls cancelPending; the event is not read and the failure message uses the offline create
     * label.
     */
    void onOfflineCreate(CardEvent event) {
        handleActionFailure(
            events.cancelPending(),
            localizedText(localization.ONLINE_PLAY_TOURNAMENT_CREATE,
                BUNDLE.ONLINE_PLAY_TOURNAMENT_CREATE)
        );
    }

    /**
     * Requests showing offline tournaments; the resulting snapshot updates the toggle buttons
     * through populate once the stage completes.
     */
    final void onAllTablesSelected() {
        handleActionFailure(
            events.showOfflineTournaments(),
            localizedText(localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_ALL)
        );
    }

    /**
     * Requests hiding offline tournaments, with the live label naming the action in any failure
     * message.
     */
    final void onLiveTablesSelected() {
        handleActionFailure(
            events.hideOfflineTournaments(),
            localizedText(localization.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE,
                BUNDLE.ONLINE_PLAY_OFFLINE_TOURNAMENT_LIVE)
        );
    }

    /**
     * Forwards the spectate row id to selectRow, with the spectate section title as the failure
     * noun.
     */
    void onSpectateSelected(long id) {
        handleActionFailure(
            events.selectRow(id),
            localizedText(localization.ONLINE_PLAY_SECTION_SPECTATE,
                BUNDLE.ONLINE_PLAY_SECTION_SPECTATE)
        );
    }

    /**
     * Linear search of the stored view; an id no longer present, for example after a newer
     * snapshot removed it, falls back to the localized list title.
     */
    private String findOnlineTitle(long id) {
        for (OnlineTournamentView entry : view.onlineTournaments()) {
            if (entry.id() == id) {
                return entry.name();
            }
        }
        return localizedText(localization.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST,
            BUNDLE.ONLINE_PLAY_ONLINE_TOURNAMENT_LIST);
    }

    /**
     * Same lookup over offline tournaments, falling back to the offline list title.
     */
    private String findOfflineTitle(long id) {
        for (TournamentView entry : view.offlineTournaments()) {
            if (entry.id() == id) {
                return entry.name();
            }
        }
        return localizedText(localization.ONLINE_PLAY_TOURNAMENT_LIST,
            BUNDLE.ONLINE_PLAY_TOURNAMENT_LIST);
    }

    /**
     * The online section has no header bar: its plain caption sits above a scroll pane wrapping
     * the online card host.
     */
    private Control buildOnlineSection(String title) {
        ScrollPane scroll = buildScroll(SemanticKey.of("onlineEvents.online.scroll"), title, onlineCards);
        return buildPairPanel("onlineEvents.online.section", title, onlineCaption, scroll);
    }

    /**
     * The offline header pairs the caption, which is marked primary, with the status summary.
     */
    private Control buildOfflineSection(String title) {
        HeaderBarBuilder header = HeaderBar.builder(
                SemanticKey.of("onlineEvents.offline.header"), title, List.of(offlineCaption, offlineSummary));
        header.primary(offlineCaption);
        return buildPairPanel("onlineEvents.offline.section", title, header.build(),
                buildScroll(SemanticKey.of("onlineEvents.offline.scroll"), title, offlineCards));
    }

    /**
     * The tables header holds the caption and both tabs; the body stacks the list and the empty
     * panel, of which populate keeps only one visible.
     */
    private Control buildTablesSection(String title) {
        HeaderBarBuilder header = HeaderBar.builder(
                SemanticKey.of("onlineEvents.tables.header"), title,
                List.of(spectateCaption, liveTablesTab, allTablesTab));
        header.primary(spectateCaption);
        var headerView = header.build();
        var body = new ColumnPanel(SemanticKey.of("onlineEvents.tables.body"), title,
                List.of(tablesList, emptyTablesPanel));
        return buildPairPanel("onlineEvents.tables.section", title, headerView, body);
    }

    /**
     * Column of a header over a body, with the header given the HEADER style.
     */
    private static Control buildPairPanel(String key, String title,
                                          Control header, Control body) {
        var panel = ColumnPanel.builder(SemanticKey.of(key), title, List.of(header, body));
        panel.styleChild(header, StyleKeys.HEADER);
        return panel.build();
    }

    /**
     * Every split shares the same gap and a new three-dot divider skin; only key, title, children
     * and start position differ.
     */
    private static SplitPane buildSplitPane(
            SemanticKey key,
            String title,
            Control first,
            Control second,
            int dividerPosition
    ) {
        var builder = SplitPane.builder(key, title, first, second);
        builder.dividerPosition(dividerPosition);
        builder.gap(SPLIT_GAP);
        builder.dividerSkin(ThreeDotIndicatorSkin.create());
        return builder.build();
    }

    /**
     * Single layer filling the stack with mainSplit, with the online list title as accessible
     * name.
     */
    private Control buildRoot(String title) {
        var builder = StackPanel.builder(List.of(new StackLayer(mainSplit, StackAlignment.FILL, 0)));
        builder.key(rootKey);
        builder.accessibleName(title);
        return builder.build();
    }

    /**
     * Each scroll pane gets its own scroll bar skin bound to the scroll pane skin slot.
     */
    private static ScrollPane buildScroll(SemanticKey key, String title, Control content) {
        var skin = ScrollBarSkin.create();
        var scrollRenderer = new SkinBinding(ScrollPane.SKIN_SLOT, skin);
        ScrollPaneBuilder builder = ScrollPane.builder(key, title, content);
        builder.skin(scrollRenderer);
        return builder.build();
    }

    /**
     * Pre-increment, so the first id handed out is 1; the counter is never reset.
     */
    private int nextCardId() {
        idCounter++;
        return idCounter;
    }

    /**
     * Guards updateView so a snapshot can only be applied once attach has supplied a context.
     */
    private UiContext requireAttachment() {
        if (attachment == null) {
            throw new IllegalStateException("the online events section is not attached");
        }
        return attachment;
    }

    /**
     * Queues the text change in the batch; it appears when the caller commits.
     */
    private static void setCaption(UpdateBatch batch, Label caption, String value) {
        var text = TextValue.of(value);
        caption.setText(batch, text);
    }

    /**
     * A null localized value becomes an empty string, so captions never receive null.
     */
    private static String textOf(CommonLibrary.Properties.localization.LocalizedText value) {
        String text = value.get();
        return text == null ? "" : text;
    }

    /**
     * Hands both entries to the shared game-name helper, the page's own localization first and the
     * shared bundle second.
     */
    private static String localizedText(
            CommonLibrary.Properties.localization.LocalizedText first,
            CommonLibrary.Properties.localization.LocalizedText fallback
    ) {
        return BoardGames.UserInterface.Components.GameNames.firstNonBlankName(first, fallback);
    }

    /**
     * Maps true to VISIBLE and false to HIDDEN.
     */
    private static Visibility stateFor(boolean enabled) {
        if (enabled) {
            return Visibility.VISIBLE;
        }
        return Visibility.HIDDEN;
    }

    /**
     * Builds a caption-styled label with the given key and text.
     */
    private static Label buildCaption(
            String key,
            String text
    ) {
        return Label.builder(
                SemanticKey.of(key),
                TextValue.of(text)
        ).style(StyleKeys.CAPTION).build();
    }

    /**
     * The label is used both as the tab's title in the builder and as its displayed text.
     */
    private static TabButton buildTab(
            String key,
            String label,
            ActionButton button
    ) {
        var builder = TabButton.builder(
                SemanticKey.of(key),
                label
        );
        builder.text(label);
        builder.button(button);
        return builder.build();
    }

    private static ActionButton buildButton(
            String key,
            Runnable action,
            boolean enabled
    ) {
        var text = new ButtonId(key);
        var buttonAction = new RunnableAction(action);
        return ActionButton.builder(text, buttonAction).enabled(enabled).build();
    }

    /**
     * The hint is attached only to a disabled button and only when it is non-null and not blank;
     * an enabled button never gets one.
     */
    private static ActionButton buildButtonWithHint(
            String key,
            Runnable action,
            boolean enabled,
            String disabledHint
    ) {
        var text = new ButtonId(key);
        var buttonAction = new RunnableAction(action);
        var builder = ActionButton.builder(text, buttonAction).enabled(enabled);
        if (!enabled && disabledHint != null && !disabledHint.isBlank()) {
            builder.disabledHint(disabledHint);
        }
        return builder.build();
    }

}
