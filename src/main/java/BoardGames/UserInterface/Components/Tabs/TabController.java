package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowScheme;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowSchemeSet;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualViewport;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsService;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.OpeningBook.GameSummary;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The controller of the Historical Archive tab. It holds the archive as the tab shows it (its
 * games source, read page by page, and the selection), the presentation of the layout the
 * settings choose (the games table, the cards or the report), the button that loads the
 * selected game onto the board and the moves table of the selected game, and it runs the tab's
 * loads: pages, moves tables and games.
 */
final class TabController {

    /** The colour of low scores and losses. */
    static final Color LOW_SCORE_COLOR = Color.rgb(196, 84, 70);

    /** The colour of high scores and wins. */
    static final Color HIGH_SCORE_COLOR = Color.rgb(70, 156, 96);

    /** The result meter's left segment (the wins): the colour of high scores. */
    static final Color closed = HIGH_SCORE_COLOR;

    /** The result meter's right segment (the losses): the colour of low scores. */
    static final Color batchDepth = LOW_SCORE_COLOR;

    /** The widths of the moves table's four columns: move, score, average rating, games. */
    private static final int[] MOVE_COLUMN_WIDTHS = {110, 110, 90, 60};

    /** The widths of the games table's seven columns, as the layout measures them. */
    private static final int[] GAME_COLUMN_WIDTHS = {120, 120, 50, 120, 50, 80, 30};

    private final TabNavigator navigator;
    private final ViewStateSupplier viewState = new ViewStateSupplier(this);
    private final TurnIntentHandler turnIntents = new TurnIntentHandler(this);
    private final ContentHost presentationHost;
    private final ContentHost movesHost;
    private final ContentHost profileHost;

    /** The profile pane of the top player clicked last in the report; null until one is. */
    private ProfileTab profile;
    private final Column control;

    /** The archive as the tab shows it: its report, events and the selection. */
    ArchiveView archive;

    /** The games source of the archive's rows. */
    TabKinds kinds;

    /** The presentation of the layout the settings choose. */
    HistoricalArchivePresentation presentation;

    /** The rows the presentation shows now. */
    final ShownRows viewport = new ShownRows();

    /** The tab's panels: the first loads the selected game onto the board. */
    final ArchiveTab[] panels;

    /** The last load of a game onto the board; ready when none runs. */
    BaseTask pendingLoad;

    /** Set until the tab is shown in the window and after it is disposed: nothing is selected, loaded or opened. */
    boolean suspended = true;

    /** The players' identities the presentation shows. */
    IdentityCache identities = IdentityCache.empty();

    private ArchiveRows rows = ArchiveRows.EMPTY;
    private long revision = PageCachedGamesSource.INITIAL_REVISION;
    private List<Integer> pendingPages = new ArrayList<>();

    TabController(TabNavigator navigator) {
        this.navigator = Objects.requireNonNull(navigator, "navigator");
        this.pendingLoad = BaseTask.done(navigator);
        BoardGameLocalization localization = navigator.localization();
        this.panels = new ArchiveTab[] {
            new ArchiveTab(new SemanticsService() {
            }, localization.LOAD_GAME.text(), this)
        };
        this.rows = navigator.archiveRows();
        this.kinds = openGames();
        this.archive = archiveView(-1L);
        this.presentation = createPresentation();
        this.presentationHost = ContentHost.builder().key(SemanticKey.of("historicalArchive.presentation"))
                .content(presentation.getActivePresentation()).build();
        this.movesHost = ContentHost.builder().key(SemanticKey.of("historicalArchive.moves"))
                .content(movesTable(List.of())).build();
        this.profileHost = ContentHost.builder().key(SemanticKey.of("historicalArchive.profileHost"))
                .content(Column.builder(SemanticKey.of("historicalArchive.noProfile"), "", List.of()).build()).build();
        this.control = Column.builder(SemanticKey.of("historicalArchive"), TabNavigator.TITLE,
                List.of(presentationHost, profileHost, panels[0], movesHost))
                .weight(presentationHost, 2).weight(movesHost, 1).build();
    }

    /** The tab's control: the presentation, the load button and the moves table. */
    Control control() {
        return control;
    }

    private PageCachedGamesSource openGames() {
        return PageCachedGamesSource.openPreloaded(rows, navigator.localization(), false, this::requestPage);
    }

    private ArchiveView archiveView(long selected) {
        List<ArchiveEntry> events = rows.events();
        return new ArchiveView(rows.name(), false, rows.report(), rows.eventOf(selected), events,
                selected < 0 ? 0 : 1, selected);
    }

    private LayoutData layout() {
        ArchiveLayout chosen = navigator.archiveLayout();
        int mode = chosen == null ? 1 : chosen.ordinal() + 1;
        return new LayoutData(1, mode, 8, GAME_COLUMN_WIDTHS);
    }

    private HistoricalArchivePresentation createPresentation() {
        RowSchemeSet select = new RowSchemeSet(event -> select(rowOf(event.selectedId(), event.index())));
        RowHandler activate = new RowHandler(event -> turnIntents.handle(new ViewportIntent(rowOf(event.key(), -1L))));
        TextStyle shown = new TextStyle(event -> viewport.changed());
        ControlSet controls = new ControlSet(select, activate, select, activate, select, activate, shown);
        ReportSetup setup = new ReportSetup(new RowScheme(change -> { }), this::showProfile);
        PresentationData data = new PresentationData(archive, kinds, navigator.localization(), layout(),
                nextRevision(), identities, rows.permanentRows());
        HistoricalArchivePresentation created = new HistoricalArchivePresentation(data, controls, setup);
        created.applyLayout(context(), layout());
        return created;
    }

    /** The row of a key of the games source; the index when the key is none of its. */
    private long rowOf(long key, long index) {
        long row = kinds instanceof PageCachedGamesSource games ? games.rowOfKey(key) : -1L;
        return row >= 0 ? row : index;
    }

    private long nextRevision() {
        return ++revision;
    }

    private UpdateContext context() {
        return navigator.updateContext();
    }

    /** Selects the game of a row: the report shows its event, the moves table its moves. */
    void select(long row) {
        if (suspended || row < 0 || row >= rows.permanentRows()) {
            return;
        }
        archive = archiveView(row);
        presentation.refreshReport(context(), archive, rows.permanentRows(), nextRevision());
        navigator.loader.load(new EntryRequest(row)).whenComplete(new TaskCompletionHandler(navigator,
                BaseTask.done(navigator)));
    }

    /** Opens the profile pane of a top player of the report, under the report. */
    void showProfile(InboxRow player) {
        BoardGameLocalization localization = navigator.localization();
        if (profile == null) {
            profile = new ProfileTab(SemanticKey.of("historicalArchive.profile"), localization);
            show(profileHost, profile.getContent());
        }
        profile.showProfile(new UpdateScope(() -> { }), navigator.profileOf(player), localization);
    }

    /** Loads the selected game onto the board; nothing while no single game is selected or a load runs. */
    void open() {
        TabViewState state = viewState.get();
        if (state == null || !pendingLoad.isReady()) {
            return;
        }
        pendingLoad = new LoadGameTask(navigator, new LoadRequest(state.actions().row()));
        pendingLoad.start();
    }

    /** Applies the settings again: a new layout gets a new presentation. */
    void update() {
        LayoutData layout = layout();
        HistoricalArchivePresentation current = presentation;
        if (current.getLayoutMode() == layout.getMode()) {
            current.applyLayout(context(), layout);
            return;
        }
        presentation = createPresentation();
        show(presentationHost, presentation.getActivePresentation());
    }

    /** Reads the archive again and shows its games from the first page; the selection is dropped. */
    void invalidate() {
        rows = navigator.archiveRows();
        pendingPages = new ArrayList<>();
        kinds = openGames();
        archive = archiveView(-1L);
        presentation = createPresentation();
        show(presentationHost, presentation.getActivePresentation());
        show(movesHost, movesTable(List.of()));
    }

    /** Asks the loader for a page the games source lacks, once while it is pending. */
    private void requestPage(PageCachedGamesSource source, int page) {
        if (pendingPages.contains(page)) {
            return;
        }
        pendingPages.add(page);
        navigator.loader.load((long) page).whenComplete(new TaskCompletionHandler(navigator,
                BaseTask.done(navigator)));
    }

    /** Takes what a load brought, on the event thread. */
    void loaded(LoadResult result) {
        if (result.page() != null) {
            pendingPages.remove((Integer) Math.toIntExact(result.key()));
            if (kinds instanceof PageCachedGamesSource games) {
                Map<Integer, GameSummary[]> arrived = Map.of(Math.toIntExact(result.key()), result.page());
                kinds = games.withArrivedPages(arrived, Math.max(nextRevision(), games.getRevision() + 1));
                presentation.setGames(context(), kinds, nextRevision());
            }
        } else if (result.moves() != null) {
            if (result.key() == archive.selectedTurn()) {
                show(movesHost, movesTable(result.moves()));
            }
        } else if (result.game() != null) {
            navigator.showOnBoard(result.game());
        } else if (result.layout() != null) {
            presentation.applyLayout(context(), result.layout());
        }
    }

    private Control movesTable(List<ArchiveEntry> moves) {
        MoveTableModel model = new MoveTableModel(nextRevision(), moves, navigator.localization(),
                MOVE_COLUMN_WIDTHS, true);
        return VirtualTable.builder(SemanticKey.of("historicalArchive.moves.table"),
                navigator.localization().MOVE.text(), model).build();
    }

    private void show(ContentHost host, Control content) {
        UpdateBatch batch = host.beginBatch();
        host.setContent(batch, content);
        batch.commit();
    }

    /** The rows of the presentation's active view. */
    final class ShownRows {

        /** The rows in view, by index. */
        List<Long> turns() {
            VirtualViewport shown = presentation.getActiveViewport();
            List<Long> turns = new ArrayList<>();
            for (int i = 0; i < shown.visibleRowCount(); i++) {
                turns.add(shown.firstVisibleRow() + i);
            }
            return turns;
        }

        /** The view scrolled: the report's rows follow the active view. */
        void changed() {
            presentation.handleInput(context(), InputEvent.from(presentation.viewport()), revision);
        }
    }
}
