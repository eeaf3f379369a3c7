package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStack;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageView;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabHeader;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStripBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Posture;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopSession;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes.RecordNode;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/// Displays the aggregated result of a game collection as a set of per-style cross-table tabs.
///
/// Each tab holds one `VirtualTable` backed by a `TournamentTableModel`, optionally preceded by a
/// message. When a desktop is available, `open` copies the collection's games in batches through a
/// `TournamentCaptureTask` and builds the tables on the supplied executor; otherwise the window is
/// created directly and builds its tables itself.
///
public final class TournamentTableWindow extends BoardGameDialog<Void> {

    static final String WINDOW_ID = "tournamentTable";

    static final String WINDOW_NAME = "TournamentTableWindow";

    static final int WINDOW_WIDTH = 800;

    static final int WINDOW_HEIGHT = 500;

    private static final int ROW_HEIGHT = 32;

    /**
     * Tab index i uses the key at position i in ids, so a collection can yield at most five tabs
     * before semanticId throws.
     */
    private static final List<String> STYLE_KEYS = List.of("roundRobin", "individual", "swiss", "scheveningen", "knockout");

    private final GameRecord collection;

    private final List<TournamentTable> tabData;

    private final List<TournamentTableModel> tableModels = new ArrayList<>();

    private final List<VirtualTable> tableViews = new ArrayList<>();

    /**
     * Sized from STYLE_KEYS and filled only for tabs whose message is not blank; other slots stay
     * null.
     */
    private final MessageView[] tabMessages = new MessageView[STYLE_KEYS.size()];

    private TabView tabPanel;

    /// Creates a tournament table window backed by the supplied game collection.
    ///
    public TournamentTableWindow(final BoardGameApplication app, final GameRecord collection, final String gameTitle)
    {
        this(app, collection, gameTitle, null);
    }

    /// Creates a window with optionally precomputed source tabs.
    ///
    TournamentTableWindow(
            final BoardGameApplication app,
            final GameRecord collection,
            final String gameTitle,
            final List<TournamentTable> precomputedTabData)
    {
        super(app, WINDOW_ID, tableTitle(app, gameTitle), WINDOW_NAME, false);
        this.collection = Objects.requireNonNull(collection, "collection");
        this.tabData = precomputedTabData; // Kept null unless prebuilt data was supplied
    }

    /// Captures the collection's games and builds the tables on the given executor, completing the
    /// returned stage with the window. Without a desktop the window is created and completed at once.
    /// The capture is cancelled when the owner closes or the session token changes.
    public static CompletionStage<TournamentTableWindow> open(
            final BoardGameApplication app,
            final GameRecord collection,
            final String gameTitle,
            final Executor backgroundExecutor,
            final BooleanSupplier ownerOpen)
    {
        final CompletableFuture<TournamentTableWindow> completion = new CompletableFuture<>();
        final DesktopSession desktop = app.desktop();
        if (desktop == null) // No desktop to host it; open synchronously
        {
            completion.complete(new TournamentTableWindow(app, collection, gameTitle));
            return completion;
        }

        // Bound the bulk read before handing it to the worker
        final TaskScheduler scheduler = desktop.runtime().scheduler();
        final int totalGames = collection.gameCount();
        // Caps the capture at 100000 games. For 250000 games only the first 100000 are copied,
        // while totalGames still carries the full 250000 to the task.
        final int includedGames = Math.min(totalGames, 100000);
        // Snapshot taken on the calling thread, so later changes to the collection do not reach
        // the capture. subList needs games() to hold at least includedGames entries, and
        // List.copyOf rejects null elements.
        final List<RecordNode> games = List.copyOf(collection.games().subList(0, includedGames));

        // Localized once for the whole capture
        final TournamentLabels styles = localizeStyles(app.localization);
        final TournamentCaptureTask task = new TournamentCaptureTask(
                app,
                collection,
                gameTitle,
                backgroundExecutor,
                ownerOpen,
                completion,
                scheduler,
                totalGames,
                games,
                styles);
        // The first batch runs on the caller's thread; later batches are posted to the UI queue.
        // The window arrives only through the returned stage, never by the time this returns.
        task.run();
        return completion;
    }

    /// Returns the localized table title, including the displayed game name when present.
    ///
    static String tableTitle(final BoardGameApplication app, final String gameTitle)
    {
        final String title = app.localization.TOURNAMENT_TABLE_TITLE.text();
        if (gameTitle == null || gameTitle.isBlank())
        {
            return title;
        }

        return title + ": " + gameTitle;
    }

    @Override
    protected List<Control> createControls()
    {
        final TournamentLabels styles = localizeStyles(this.application.localization);
        final Consumer<String> reportError = this::showError;
        final List<TournamentTable> prebuilt = this.tabData;
        // Without prebuilt data the tables are built here, on the thread creating the controls,
        // with build errors routed to showError.
        final List<TournamentTable> data = prebuilt == null ? TournamentTableBuilder.buildTable(this.collection, styles, reportError) : prebuilt;
        final String tabsName = this.getTitle();
        // At least one tab is required, since headers.getFirst below throws on an empty list. At
        // most five are allowed, because of semanticId.
        final int tabCount = data.size();

        final List<TabHeader> headers = new ArrayList<>(tabCount);
        final List<TabPage> pages = new ArrayList<>(tabCount);
        this.tableModels.clear();
        this.tableViews.clear();
        for (int index = 0; index < tabCount; index += 1)
        {
            final TournamentTable tab = data.get(index);
            final String caption = tab.title();
            final SemanticKey tabId = this.semanticId("tab", index);
            final TabHeader header = new TabHeader(tabId, caption, caption);
            headers.add(header);

            // Each table is backed by its own model
            final TournamentTableModel model = new TournamentTableModel(index + 1, tab);
            this.tableModels.add(model);
            final VirtualTableBuilder builder = VirtualTable.builder(this.semanticId("table", index), caption, model);
            builder.rowHeight(ROW_HEIGHT);
            builder.fitColumns();
            final VirtualTable table = builder.build();
            this.tableViews.add(table);

            // A tab with a message shows it above the table; otherwise the table alone is the page
            final Control body = this.buildTabContent(index, tab, table);
            pages.add(new TabPage(header.getKey(), this.semanticId("page", index), caption, body));
        }

        // The strip is sized for all tabs
        final SemanticKey initialTab = headers.getFirst().getKey();
        final TabStripBuilder tabsBuilder = TabStrip.builder(this.semanticKey("tabs.strip"), tabsName, headers, initialTab);
        // All tabs are marked visible at once, so the strip never hides a style tab.
        tabsBuilder.visibleTabs(tabCount);
        final TabStrip tabs = tabsBuilder.build();
        this.tabPanel = new TabView(this.semanticKey("tabs.view"), tabsName, tabs, pages);
        return List.of(this.tabPanel);
    }

    @Override
    protected void onReload()
    {
        this.rebuildControls();
    }

    /// OK has nothing to hand over: it closes the table (a reload only builds the tables again).
    @Override
    protected void onAccept()
    {
        this.close();
    }

    @Override
    protected Size windowSize()
    {
        return Size.of(WINDOW_WIDTH, WINDOW_HEIGHT);
    }

    /// Selects the first cell of the first tab's table when it has rows, then reveals the selection.
    ///
    protected void selectFirstRow()
    {
        // Valid only after createControls has built at least one table; getFirst throws on an
        // empty list.
        final VirtualTable firstView = this.tableViews.getFirst();
        final TournamentTableModel model = this.tableModels.getFirst();
        if (model.rowCount() > 0)
        {
            // The model works from zero and the view from one, so model row 0 is selected as view
            // row 1.
            firstView.select(model.viewRow(0), model.viewColumn(0));
        }

        // Runs even when the table is empty and nothing is selected.
        firstView.revealSelection();
    }

    TabView getTabPanel()
    {
        return this.tabPanel;
    }

    List<VirtualTable> getTableViews()
    {
        // A copy, so callers cannot add or remove views from the window's list.
        return List.copyOf(this.tableViews);
    }

    /// Returns one table model per style tab.
    ///
    List<TournamentTableModel> getTableModels()
    {
        return List.copyOf(this.tableModels);
    }

    /// Each tab's leading message view; null when the tab has no message.
    ///
    MessageView getMessage(final int index)
    {
        // The index must be below five; null means the tab had no message.
        return this.tabMessages[index];
    }

    /// Wraps the text as styled text with its whole range set in italics.
    ///
    static StyledText styledText(final String text)
    {
        final StyledTextBuilder builder = StyledText.builder(text);
        // Covers the whole text, from 0 to its length; empty text gives an empty range.
        builder.apply(
                0,
                text.length(),
                TextAttribute.POSTURE,
                Posture.ITALIC);
        return builder.build();
    }

    /// Reads the per-style headers and notices from localization.
    ///
    static TournamentLabels localizeStyles(final BoardGameLocalization loc)
    {
        // Arguments are positional and must match the order of the TournamentLabels constructor.
        return new TournamentLabels(
                loc.TOURNAMENT_TABLE_STYLE_ROUND_ROBIN.text(),
                loc.TOURNAMENT_TABLE_STYLE_INDIVIDUAL_MATCH.text(),
                loc.TOURNAMENT_TABLE_STYLE_SWISS.text(),
                loc.TOURNAMENT_TABLE_STYLE_SCHEVENINGEN.text(),
                loc.TOURNAMENT_TABLE_STYLE_KNOCKOUT.text(),
                loc.TOURNAMENT_TABLE_PLAYER.text(),
                loc.TOURNAMENT_TABLE_TOTAL.text(),
                loc.TOURNAMENT_TABLE_WINS.text(),
                loc.TOURNAMENT_TABLE_DRAWS.text(),
                loc.TOURNAMENT_TABLE_LOSSES.text(),
                loc.TOURNAMENT_TABLE_PLAYED.text(),
                loc.TOURNAMENT_TABLE_SCORE.text(),
                loc.TOURNAMENT_TABLE_ROUND.text(),
                loc.TOURNAMENT_TABLE_SCHEVENINGEN_NOT_DETECTED.text(),
                loc.TOURNAMENT_TABLE_TRUNCATED.text());
    }

    /// Stacks a tab's message above its table; returns the table alone when there is no message.
    ///
    private Control buildTabContent(final int index, final TournamentTable tab, final VirtualTable table)
    {
        final String message = tab.message();
        // The message must be non-null. A blank message adds no view and leaves its tabMessages
        // slot null.
        if (message.isBlank())
        {
            return table;
        }

        final StyledText opening = styledText(message);
        final MessageViewBuilder messageBuilder = MessageView.builder(this.semanticId("message", index), message);
        messageBuilder.text(opening);
        final MessageView view = messageBuilder.build();
        this.tabMessages[index] = view;
        return ControlStack.of(List.of(view, table)).build();
    }

    private SemanticKey semanticId(final String base, final int index)
    {
        // For example, base "table" with index 2 gives "table.swiss".
        return this.semanticKey(base + "." + STYLE_KEYS.get(index));
    }

    private void showError(final String message)
    {
        // The cast on null picks the reportError overload that takes a Throwable.
        DialogMessages.reportError(this.application, message, (Throwable) null);
    }
}
