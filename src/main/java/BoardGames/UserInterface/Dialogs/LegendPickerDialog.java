package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusText;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowUpdateEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortDirection;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecodingException;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Metrics;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.Portrait;
import BoardGames.UserInterface.Dialogs.playerexplorer.HistoryRow;
import BoardGames.UserInterface.Dialogs.playerexplorer.PlayerExplorerFactory;
import BoardGames.UserInterface.Dialogs.explorer.PlayerProfile;
import BoardGames.UserInterface.Dialogs.find.FindDialog;

import BoardGamesCore.LegendLayout;
import BoardGamesCore.LegendProfile;
import BoardGamesCore.OpeningBook.OpeningRank;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * The "Play a Legend" picker: lists legends by name, country and rating,
 * filters them by a find query, loads row details and images in the background
 * and returns the chosen legend's profile.
 */
public final class LegendPickerDialog extends LauncherDialog<LegendProfile> {

    /** Dialog name passed to the framework. */
    static final String DIALOG_NAME = "playLegendPicker";

    /** Dialog identifier passed to the framework. */
    static final String DIALOG_ID = "play-legend-picker";

    /** Default dialog width. */
    static final int WIDTH = 620;

    /** Default dialog height. */
    static final int HEIGHT = 650;

    /**
     * Lower bound used by defaultDialogSize: passed as the first argument of SizeHint.bounds, with WIDTH
     * and HEIGHT as the upper bound.
     */
    static final int PREVIEW_HEIGHT = 285;

    /** Profiles per page, for the first page and for the filter. */
    static final int PAGE_SIZE = 400;

    /** Delay before entered find text is searched. */
    static final long REFRESH_DELAY_MS = 250L;

    static final int TABLE_PADDING = 12;
    static final int SCROLL_MARGIN = 7;

    /** Row height of the cards layout. */
    static final int ROW_HEIGHT_COMPACT = 56;
    static final int ROW_HEIGHT = 48;

    /** Largest accepted image, in pixels; a larger or malformed image is dropped. */
    static final long MAX_IMAGE_PIXELS = 2048L * 2048L;

    /** Used when no image bytes can be read. */
    static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * The dialog owns both: releaseResources shuts the workers down, so they cannot be reused
     * after the dialog closes.
     */
    private final LegendArchive archive;
    private final TaskExecutors workers;

    /** Runs tasks through the dialog's UI wrapper. */
    private final Executor uiExecutor;

    /** Receives the stamps of delayed finds; wraps the dialog's delay handler. */
    private final Consumer<Long> findTimerSink;

    /** Receives row batches from the details task; wraps the dialog's page handler. */
    private final Consumer<PagesLoaded> pageSink;

    /** Receives the selected profile's loaded details; wraps the dialog's detail handler. */
    private final Consumer<DetailsLoaded> detailsSink;

    /** Decoded images by key. */
    private final ImageCache imageCache = new ImageCache();

    /** Built row details by profile index. */
    private final LinkedHashMap<Integer, RowDetails> detailsCache = new LinkedHashMap<>();

    /** Profile keys, in the archive's own order. */
    private List<String> profileKeys = List.of();

    /** The localized column titles. */
    private List<String> columnTitles = List.of();

    /** True when the cards layout is chosen. */
    private boolean compactRows;

    /** Localized detail labels: born, peak rating, active years and games-in-archive. */
    private List<String> detailLabels;

    /** Translated country labels keyed by country code. */
    private Map<String, String> countryNames;

    /** Localized FIDE-title labels, keyed by title code. */
    private Map<String, String> titleNames;

    /** The session's opening data, or {@code null} without a session. */
    private OpeningRank openingBook;

    /** Filters the profile keys for a find query. */
    private LegendFilter pageLoader;

    // UI
    private VirtualTable table;
    private StatusText statusLabel;
    private Button findButton;
    private Button repeatFindButton;
    /** Set when the find dialog is launched; a launch while it is set is ignored. */
    boolean dialogOpen;

    /** The active sort column, or 0 for none. */
    private long sortChoice;
    /**
     * True means ascending; onSortChanged flips it only when the active column is clicked again.
     */
    private boolean sortDirection = true;

    /** The rows shown in the table. */
    private LegendTable rows;
    /** Stamp for each new table model. */
    private long generation = 1;

    /** The find text as last entered. */
    private String searchText = "";

    /** The most recent non-blank query sent to the filter. */
    private String lastQuery = "";

    /** Bumped for each entered text, so a superseded delayed find is ignored. */
    private long findGeneration;

    /** Loads details for the shown rows. */
    private LegendRowsTask detailsTask;

    /** Selected profile index, its loaded details, and whether the selection is the automatic first row. */
    private int selectedRow = -1;
    /**
     * Kept only for the row still selected; onDetailsLoaded drops results for any other row.
     */
    private DetailsLoaded selectedDetails;
    private boolean selectionPending;

    public LegendPickerDialog(BoardGameApplication application) {
        this(application, new FactoryProfileArchive(application), new ThreadedLegendWorkers());
    }

    /** Creates the dialog over the given archive and workers. */
    LegendPickerDialog(BoardGameApplication application, LegendArchive archive, TaskExecutors workers) {
        // The identity route hands batches straight to onPagesLoaded.
        this(application, archive, workers, UnaryOperator.identity());
    }

    /**
     * Creates the dialog over the given archive and workers; {@code pageRoute} is
     * applied to the dialog's page handler before batches are delivered to it.
     */
    LegendPickerDialog(BoardGameApplication application, LegendArchive archive, TaskExecutors workers, UnaryOperator<Consumer<PagesLoaded>> pageRoute) {
        super(application,
                DIALOG_NAME,
                application.localization.PLAY_A_LEGEND_CHOOSE,
                DIALOG_ID,
                true);
        this.archive = Objects.requireNonNull(archive, "archive");
        this.workers = Objects.requireNonNull(workers, "workers");
        Objects.requireNonNull(pageRoute, "pageRoute");
        // Each task passes through the dialog's wrap(...) before Runnable::run executes it.
        this.uiExecutor = wrap((Consumer<Runnable>) Runnable::run)::accept;
        this.findTimerSink = wrap((Consumer<Long>) this::onFindDelayElapsed);
        // The route is applied once, here, and must not return null.
        this.pageSink = Objects.requireNonNull(pageRoute.apply(wrap((Consumer<PagesLoaded>) this::onPagesLoaded)), "routed pages");
        this.detailsSink = wrap((Consumer<DetailsLoaded>) this::onDetailsLoaded);
    }

    @Override
    protected List<Control> buildContent() {
        BoardGameLocalization loc = application.localization;

        String tableId = tableName();

        // Read once per launch; row indexes are resolved against this list.
        this.profileKeys = this.archive.listProfileKeys();

        // Only the CARDS layout switches to compact rows; any other value keeps the header, grid
        // and default height.
        this.compactRows = application.settings.LEGEND_LAYOUT.value().equals(LegendLayout.CARDS);
        // Order matters: buildDetails reads indexes 1, 2 and 3 by position.
        this.detailLabels = List.of(loc.PROFILE_BORN.text(), loc.PROFILE_PEAK_RATING.text(), loc.PROFILE_ACTIVE_YEARS.text(), loc.PROFILE_GAMES_IN_ARCHIVE.text());
        // Map.copyOf takes a snapshot and throws on null keys or values.
        this.countryNames = Map.copyOf(loc.countryCodeToTranslatedMap());
        this.titleNames = getTitleLabels(loc);
        var session = application.session;
        // May be null; it is passed unchanged to the archive's getOpeningRank for each row.
        this.openingBook = session == null ? null : session.openingRank();
        // The filter scans on the event executor and delivers its results through the UI executor.
        Executor work = this.workers.getEventExecutor();
        // Filter results come back through applyRowIds, which labels them with lastQuery.
        this.pageLoader = new LegendFilter(this.profileKeys, PAGE_SIZE, work, this.uiExecutor, this::applyRowIds);

        this.columnTitles = List.of(loc.PROFILE_NAME.text(), loc.PROFILE_COUNTRY.text(), loc.PROFILE_RATING.text());

        // The first page of profiles in archive order.
        this.rows = buildPage("", allRowIds());

        this.table = createTable(tableId);

        SemanticKey statusKey = semanticKey("status");
        TextStyle statusStyle = new TextStyle(true, TextTone.MUTED);
        StatusTextBuilder sBuilder = StatusText.builder(statusKey, TextContent.of(""));
        sBuilder.style(statusStyle);
        this.statusLabel = sBuilder.build();

        this.findButton = addButton("find", new FindCommand(this), true);
        // Repeat-find starts disabled and is enabled only while a non-empty query is shown.
        this.repeatFindButton = addButton("repeatFind", new RepeatFindCommand(this), false);

        var vLayout = VerticalLayout.builder(List.of(this.table, this.statusLabel));
        vLayout.gap(Metrics.SECTION_GAP);
        vLayout.anchor(statusLabel);

        return List.of(vLayout.build());
    }

    @Override
    protected boolean hasResults() {
        // False when the archive lists no keys or the filter found nothing.
        return !this.rows.getRows().isEmpty();
    }

    @Override
    protected boolean isReady() {
        return true;
    }

    @Override
    protected SizeHint defaultSize() {
        return defaultDialogSize();
    }

    /** The default size, bounded by {@code PREVIEW_HEIGHT x 0} and the default size. */
    static SizeHint defaultDialogSize() {
        return SizeHint.of(WIDTH, HEIGHT).within(SizeHint.bounds(PREVIEW_HEIGHT, 0, WIDTH, HEIGHT));
    }

    @Override
    protected void layoutControls(ShortcutScope vl) {
        ShortcutBinding find = ShortcutBinding.command(new Key("F"), findButton);
        KeyStroke repeatFind = new KeyStroke(new Key("F3"), KeyModifiers.none());
        List<ShortcutBinding> sections = List.of(find, ShortcutBinding.of(repeatFind, repeatFindButton));
        // withAll adds F and F3 to the scope's existing shortcuts rather than replacing them.
        vl.setShortcuts(vl.shortcuts().withAll(sections));
    }

    @Override
    protected void refreshView() {
        // Order: the first row is selected and its details requested before the details task for
        // all rows is restarted.
        table.reset();
        selectFirstRow();
        startDetailsLoad(rows);
    }

    @Override
    protected void onReload() {
        // Nothing to reload without a selection.
        if (selectedRow < 0) return;
        LegendProfile profile = getProfile(selectedRow);
        // An unreadable profile reports an error and leaves the dialog open.
        if (profile == null) {
            showLoadError(selectedRow);
            return;
        }
        showProfile(profile);
    }

    @Override
    protected void releaseResources() {
        // Either may be null when buildContent never ran or no rows were shown.
        if (pageLoader != null) pageLoader.cancel();
        if (detailsTask != null) detailsTask.cancel();
        workers.shutdown();
    }

    LegendTable getRows() { return rows; }
    VirtualTable getTable() { return table; }
    StatusText getStatusLabel() { return statusLabel; }

    /**
     * Takes newly entered find text: cancels the running scan, disables
     * repeat-find and schedules the search after {@link #REFRESH_DELAY_MS}.
     */
    void onSearchTextChanged(String seq) {
        // A null text is ignored and leaves all state unchanged.
        if (seq == null) return;
        // Stops any scan for the previous text before the new search is scheduled.
        pageLoader.cancel();
        searchText = seq;
        repeatFindButton.setEnabled(false);
        // Every keystroke gets a new stamp, so only the timer of the latest text passes the check
        // in onFindDelayElapsed.
        findGeneration++;
        // The stamp lets a delayed find that has been superseded be ignored.
        FindTask timer = new FindTask(findTimerSink, findGeneration);
        workers.scheduleAfter(timer, REFRESH_DELAY_MS);
        updateStatus(application.localization.LOADING.text());
    }

    /** Runs the delayed find unless newer text has been entered since. */
    void onFindDelayElapsed(Long intendedGeneration) {
        // Long against long unboxes, so the stamps are compared by value.
        if (intendedGeneration != findGeneration) return;
        fallbackOutcome();
    }

    private void fallbackOutcome() {
        String query = searchText.trim();
        // No rescan when the shown rows already belong to this query; the cleared status then
        // shows the find hint with the query.
        if (query.equals(rows.getQuery())) {
            // The shown rows already match this query.
            pageLoader.cancel();
            updateStatus("");
            boolean hasQuery = !query.isEmpty();
            repeatFindButton.setEnabled(hasQuery);
            return;
        }
        if (!query.isEmpty()) {
            // Recorded before the search starts, because applyRowIds labels the results with
            // lastQuery.
            lastQuery = query;
            pageLoader.search(query);
            return;
        }
        // Empty find text: back to the first page in archive order.
        pageLoader.cancel();
        // The archive-order page is still re-sorted by the active column.
        showSearchResults("", allRowIds());
    }

    /** Shows the row ids the filter found for the last query. */
    void applyRowIds(List<Integer> ids) {
        // Uses lastQuery at delivery time, not the text the scan was started for.
        showSearchResults(lastQuery, ids);
    }

    /** Replaces the shown rows with the given ids, selects the first and starts loading their details. */
    private void showSearchResults(String query, List<Integer> ids) {
        // buildPage and withRows each take a new stamp, so every model handed to the table has a
        // fresh one.
        LegendTable page = buildPage(query, ids);
        List<PickerRow> sorted = sortRows(page.getRows());
        LegendTable next = page.withRows(generation++, sorted);
        rows = next;
        table.setModel(next);
        setHasResults(!next.getRows().isEmpty());

        boolean hasQuery = !query.isEmpty();
        repeatFindButton.setEnabled(hasQuery);
        // Runs after rows is replaced, so the status shows the new query.
        updateStatus("");
        selectFirstRow();
        startDetailsLoad(next);
    }

    /**
     * Applies a batch of loaded rows from the current details task; batches
     * from a superseded task are ignored.
     */
    void onPagesLoaded(PagesLoaded loaded) {
        // Reference equality: a batch counts only when it came from the current task for the
        // current model; after a cancel, detailsTask is null and every batch is dropped.
        if (detailsTask == null || loaded.table() != detailsTask.table) return;
        long nextGen = generation++;
        List<PickerRow> ordered = sortRows(loaded.rows());
        LegendTable next = rows.withRows(nextGen, ordered);
        rows = next;
        table.setModel(next);
        // pending is false only before the first batch arrives, so firstPage is true once per
        // task.
        boolean firstPage = !detailsTask.pending;
        detailsTask.pending = true;
        PickerRow first = ordered.isEmpty() ? null : ordered.getFirst();
        int firstIndex = first == null ? -1 : first.id();

        // An automatic first-row selection follows the first row of the first loaded batch.
        if (firstPage && selectionPending && firstIndex != selectedRow) selectFirstRow();
    }

    /** Loads the details of a newly selected row. */
    private void onRowSelected(SelectionEvent event) {
        long id = event.selectedKey();
        // Ignore keys that are not among the shown rows.
        if (rows.getRowIndex(id) < 0) return;
        // A manual choice stops the selection from following the first loaded row.
        selectionPending = false;
        int row = LegendTable.indexForKey(id);
        // Reselecting the same row does not fetch its details again.
        if (row != selectedRow) requestRowDetails(row);
    }

    /** Reloads when the selected row is updated. */
    private void onRowChanged(RowUpdateEvent event) {
        if (selectedRow < 0) return;
        long current = LegendTable.keyForIndex(selectedRow);
        if (event.rowKey() == current) onReload();
    }

    /** Selects the first shown row, or clears the selection when there are no rows. */
    private void selectFirstRow() {
        List<PickerRow> loaded = rows.getRows();
        // With no rows the selection, its details and the pending flag are all cleared.
        if (loaded.isEmpty()) {selectedRow = -1; selectedDetails = null; selectionPending = false; return;}
        int row = loaded.getFirst().id();
        long chosen = LegendTable.keyForIndex(row);
        table.selectCell(chosen, 10L);
        requestRowDetails(row);
        // Set after selectCell, so it ends up true even if onRowSelected ran in between.
        selectionPending = true;
    }

    /** Makes a row the selected one and loads its details on the serial executor. */
    private void requestRowDetails(int row) {
        selectedRow = row;
        // Cleared at once, so getProfile cannot return the previous row's details.
        selectedDetails = null;
        DetailsFetchTask task = new DetailsFetchTask(archive, row, detailsSink);
        // Only the result for the row still selected is kept, which drops late results for earlier
        // selections.
        workers.getSerialExecutor().execute(task);
    }

    void onDetailsLoaded(DetailsLoaded loaded) {
        // If the same row was requested twice, whichever result arrives is kept.
        if (loaded.index() == selectedRow) selectedDetails = loaded;
    }

    /** Opens the find dialog with the current find text, unless it has already been launched. */
    final void showProfileDialog() {
        // Set before the dialog opens; the result handler is given this dialog.
        if (dialogOpen) return;
        DesktopWindow owner = currentWindow();
        // Without an owner window nothing opens and dialogOpen stays unset.
        if (owner == null) return;
        dialogOpen = true;
        new FindDialog(application, searchText).open(owner, new PlayDialogResultHandler(this));
    }

    /** Moves the selection to the next shown row of the current query, wrapping at the end. */
    final void selectNextRow() {
        String query = rows.getQuery();
        List<PickerRow> shown = rows.getRows();
        // Repeat-find only steps through filtered results.
        if (query.isEmpty() || shown.isEmpty()) return;
        long current = selectedRow < 0 ? 0L : LegendTable.keyForIndex(selectedRow);
        // When the selected row is not shown, positionOf gives -1, so the next index is 0, the
        // first row.
        long following = rows.getRowIndex(current);
        // Wraps: with 3 rows at position 2, (2+1) % 3 = 0.
        int next = (int)((following+1) % shown.size());
        int row = shown.get(next).id();
        long chosen = LegendTable.keyForIndex(row);
        table.selectCell(chosen, 10L);
        // Scrolls by position in the shown list, not by profile index.
        table.scrollToRow(next, 0L);
        selectionPending = false;
        requestRowDetails(row);
    }

    /**
     * A header click sorts by that column; clicking the active column again
     * reverses the direction. The details task sorts later batches the same way.
     */
    void onSortChanged(SortEvent event) {
        long choice = event.columnKey();
        // Column 40 sorts as column 10.
        if (choice == 40L) choice = 10L;
        // A new column always starts ascending; clicking the same one toggles. From the start (0,
        // true), clicking 10 gives ascending and clicking 10 again gives descending.
        sortDirection = sortChoice != choice || !sortDirection;
        sortChoice = choice;
        if (detailsTask != null) {
            RowComparator comparator = new RowComparator(sortChoice, sortDirection);
            // The running task sorts its later batches with the new order too.
            detailsTask.order = comparator;
        }
        List<PickerRow> fromDb = sortRows(rows.getRows());
        long nextGen = generation++;
        LegendTable next = rows.withRows(nextGen, fromDb);
        rows = next;
        table.setModel(next);
        SortDirection columnDir = sortDirection ? SortDirection.ASCENDING : SortDirection.DESCENDING;
        // Shows the folded column, so clicking 40 marks column 10.
        table.setSortIndicator(choice, columnDir);
    }

    /** The rows in the active sort order, or unchanged when no column is sorted. */
    private List<PickerRow> sortRows(List<PickerRow> current) {
        // With no sort column the same list is returned, not a copy.
        if (sortChoice == 0L) return current;
        // Sorts a copy, so the caller's list, which may be unmodifiable, is never changed.
        List<PickerRow> sorted = new ArrayList<>(current);
        sorted.sort(new RowComparator(sortChoice, sortDirection));
        return sorted;
    }

    private void updateStatus(String msg) {
        String query = rows.getQuery();
        String hint = application.localization.SHORTCUTS_FIND.text();
        // Without a message, the shown query is displayed after the find hint.
        String text = msg.isBlank() && !query.isBlank() ? hint + ": " + query : msg;
        TextContent update = TextContent.of(text);
        statusLabel.setText(update);
        // Muted only when nothing is shown.
        TextTone style = text.isBlank() ? TextTone.MUTED : TextTone.NORMAL;
        statusLabel.setTone(style);
    }

    private void showLoadError(int row) {
        String opponentName = nameAt(row);
        String title = application.localization.FILE_LOAD_UNABLE_TO_LOAD_PROFILES.text();
        updateStatus(title + ": " + opponentName);

        String message = loadErrorMessage(opponentName);
        DialogMessages.reportError(application, message, (Throwable) null);
    }

    /** The message reported when a profile cannot be read. */
    static String loadErrorMessage(String opponentName) {
        return "Dialog " + DIALOG_NAME + " could not read the profile of " + opponentName + "; it stays open";
    }

    /**
     * A row's profile, taken from the shown rows, the loaded selection details
     * or the archive; {@code null} when none has it.
     */
    private LegendProfile getProfile(int row) {
        // Checked in order: the shown rows, then the loaded selection details, then a synchronous
        // archive read.
        PickerRow picked = rows.rowByKey(row);
        if (picked != null && picked.details() != null) return picked.details();
        if (selectedDetails != null && selectedDetails.index() == row && selectedDetails.details() != null) return selectedDetails.details();
        try { return archive.loadProfile(row); }
        catch (RuntimeException unreadable) { return null; }
    }

    /** Cancels the previous details task and starts one for the given rows, if there are any. */
    private void startDetailsLoad(LegendTable source) {
        // The reference is cleared so batches from the old task fail the check in onPagesLoaded.
        if (detailsTask != null) detailsTask.cancel();
        detailsTask = null;
        // No task for an empty page; detailsTask stays null.
        if (source.getRows().isEmpty()) return;
        RowComparator comparator = new RowComparator(sortChoice, sortDirection);
        detailsTask = new LegendRowsTask(archive, imageCache, detailsCache, source, pageSink, detailLabels, countryNames, titleNames, openingBook, comparator);
        workers.getWorkExecutor().execute(detailsTask);
    }

    /** The profile positions [0..PAGE_SIZE), limited to the number of profiles. */
    private List<Integer> allRowIds() {
        // 1000 keys give ids 0..399; 150 keys give 0..149.
        int total = Math.min(PAGE_SIZE, profileKeys.size());
        List<Integer> ids = new ArrayList<>(total);
        for (int i = 0; i < total; i++) ids.add(i);
        return ids;
    }

    /** Builds a table model of name-only rows for the given profile positions. */
    private LegendTable buildPage(String query, List<Integer> ids) {
        List<PickerRow> built = new ArrayList<>(ids.size());
        for (int row : ids) {
            String loggedName = nameAt(row);
            // Rows start with only a name; country, rating, image and details arrive through the
            // details task.
            built.add(PickerRow.of(row, loggedName));
        }
        long nextGen = generation++;
        return new LegendTable(nextGen, query, built, columnTitles, compactRows);
    }

    /** Display name of a profile position. */
    private String nameAt(int row) {
        // An index outside the key list falls back to a generated name.
        String key = row >= 0 && row < this.profileKeys.size() ? profileKeys.get(row) : null;
        return displayName(key, row);
    }

    /** Builds the profile table; the cards layout has no header or grid lines and taller rows. */
    private VirtualTable createTable(String tableId) {
        VirtualTableBuilder builder = VirtualTable.builder(semanticKey("table"), tableId, rows);
        if (compactRows) { builder.headerVisible(false); builder.rowHeight(ROW_HEIGHT_COMPACT); builder.gridLines(false); }
        builder.fillWidth(); builder.fillHeight(); builder.selectionMode(0); builder.onSelection(this::onRowSelected);
        builder.onRowUpdate(this::onRowChanged);
        builder.tableListener(new TableListener(this));
        return builder.build();
    }


    private static String displayName(String key, int row) {
        // Row 0 with a blank key shows as "Player 1".
        if (key == null || key.isBlank()) return "Player " + (row + 1);
        return key;
    }

    /** Decodes an image, or returns {@code null} when it is empty, malformed or larger than {@code maxImagePixels}. */
    static RasterImage decodeImage(byte[] bytes, long maxImagePixels) {
        // Empty bytes skip decoding.
        if (bytes.length == 0) return null;
        final RasterImage image;
        try {
            image = RasterDecoder.decode(bytes, 0, bytes.length);
        } catch (RasterDecodingException malformed) {
            return null;
        }
        int width = image.width(), height = image.height();
        // Long multiplication avoids int overflow: 50000 x 50000 would wrap as an int. The limit
        // is 4,194,304 pixels, so 4096 x 1024 is still accepted.
        return width <= 0 || height <= 0 || (long)width * (long)height > maxImagePixels ? null : image;
    }

    /**
     * Adds the profile, its country, rating and cached image to a row; a row
     * whose profile cannot be loaded is returned unchanged.
     */
    static PickerRow attachImage(LegendArchive archive, ImageCache imageCache, PickerRow base) {
        int row = base.id();
        LegendProfile profile;
        // A failing or missing profile leaves the row name-only.
        try { profile = archive.loadProfile(row); }
        catch (RuntimeException missing) { return base; }
        if (profile == null) return base;
        // A null country becomes blank, which ImageCache answers with null. A negative rating
        // shows as 0.
        String country = profile.country == null ? "" : profile.country;
        int rating = Math.max(0, profile.rating);
        // Images are keyed by the country string, so rows of one country share one decoded image.
        RasterImage image = imageCache.loadImage(archive, country);
        return new PickerRow(row, base.name(), country, rating, image, profile);
    }

    /** Adds the cached or newly built details to a row; the cache drops its oldest entry once it holds 512. */
    static PickerRow withDetails(
            LegendArchive archive,
            LinkedHashMap<Integer, RowDetails> cache,
            PickerRow base,
            List<String> labels,
            Map<String, String> titleNames,
            Map<String, String> countryNames,
            OpeningRank openingBook) {
        LegendProfile profile = base.details();
        // Without a profile nothing is built or cached.
        if (profile == null) return base;
        int row = base.id();
        RowDetails details = cache.get(row);
        if (details == null) {
            details = buildDetails(archive, profile, labels, titleNames, countryNames, openingBook);
            // The map keeps insertion order and lookups do not reorder it, so eviction is
            // first-in-first-out. Removing before the put keeps the size at 512 or less.
            if (cache.size() == 512) {
                Iterator<Integer> oldest = cache.keySet().iterator();
                oldest.next(); oldest.remove();
            }
            cache.put(row, details);
        }
        return new PickerRow(row, base.name(), base.country(), base.rating(), base.image(), profile, details.portrait(), details.lines());
    }

    private static RowDetails buildDetails(
            LegendArchive archive,
            LegendProfile profile,
            List<String> labels,
            Map<String, String> titleNames,
            Map<String, String> countryNames,
            OpeningRank openingBook) {
        byte[] imageBytes;
        try { imageBytes = archive.readProfileImage(profile); }
        catch (RuntimeException missing) { imageBytes = EMPTY_BYTES; }
        // An unreadable image is decoded from empty bytes instead of failing the row.
        Portrait portrait = Portrait.decode(1L, imageBytes);

        PlayerProfile explorerProfile = PlayerProfile.of(profile);
        List<HistoryRow> games = explorerProfile.games();
        int latest = PlayerExplorerFactory.latestRating(games, explorerProfile.currentRating());
        int firstYear = Integer.MAX_VALUE;
        int lastYear = 0;
        for (HistoryRow g : games) {
            // yearMonth 198507 gives 1985. Years of 1900 or less, such as 0 for unknown, are
            // skipped.
            int year = g.yearMonth() / 100;
            if (year > 1900) {firstYear = Math.min(firstYear, year); lastYear = Math.max(lastYear, year);}
        }

        List<String> parts = new ArrayList<>();
        String title = explorerProfile.titleCode();
        // The lookup uses the trimmed upper-case code, so " gm" finds "GM"; an unknown title is
        // shown as given.
        if (!title.isBlank()) parts.add(titleNames.getOrDefault(title.trim().toUpperCase(Locale.ROOT), title));
        String country = explorerProfile.countryCode();
        // An unknown country code is shown as the code itself.
        String countryName = countryNames.getOrDefault(country, country);
        if (!countryName.isBlank()) parts.add(countryName);
        String subtitle = explorerProfile.subtitle();
        if (!subtitle.isBlank()) parts.add(subtitle);
        // lastYear stays 0 when no game has a valid year, so the active-years part and the unset
        // firstYear are never shown.
        if (lastYear > 0) parts.add(labels.get(2) + ": " + firstYear + "–" + lastYear);
        // For example "GM · Norway · Active years: 1985–1999".
        String summary = String.join(" · ", parts);
        // A failed count is left out of the rating line.
        int openingRank;
        try { openingRank = archive.getOpeningRank(profile, openingBook); }
        catch (RuntimeException unreadableGames) { openingRank = -1; }
        String rating = labels.get(1) + ": " + latest;
        // A count of 0 is shown; only a negative result is left out.
        if (openingRank >= 0) rating += " · " + labels.get(3) + ": " + openingRank;
        List<String> lines = List.of(summary, rating);
        return new RowDetails(portrait, lines);
    }

    /** Returns localized FIDE-title labels keyed by title code. */
    static Map<String, String> getTitleLabels(BoardGameLocalization loc) {
        HashMap<String, String> names = new HashMap<>();
        String cm = loc.TITLE_CM.text(), wcm = loc.TITLE_WCM.text();
        String fm = loc.TITLE_FM.text(), wfm = loc.TITLE_WFM.text();
        String im = loc.TITLE_IM.text(), wim = loc.TITLE_WIM.text();
        String gm = loc.TITLE_GM.text(), wgm = loc.TITLE_WGM.text();
        names.put("CM", cm); names.put("WCM", wcm);
        names.put("FM", fm); names.put("WFM", wfm);
        names.put("IM", im); names.put("WIM", wim);
        names.put("GM", gm); names.put("WGM", wgm);
        // Returns an unmodifiable copy.
        return Map.copyOf(names);
    }
}
