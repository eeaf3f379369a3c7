package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskScheduler;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CheckChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowFocusEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;

import BoardGamesCore.GameRecord.Analysis.GameAnalyzer;
import BoardGamesCore.GameRecord.Records.RecordSummary;
import BoardGamesCore.OpeningBook.BookView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game-review hub window: lists the loaded games, analyses them in
 * time-boxed batches on the dialog's scheduler, and offers actions over
 * the checked games.
 */
public final class GameReviewHubDialog
        extends BoardGameDialog<HubRequest> {

    /** The hub's stable identity. */
    static final String HUB_KEY = "gameReviewHub";

    /** An em dash. */
    static final String DASH = "\u2014";

    /** The log line for a row whose analysis failed. */
    static final String ROW_ERROR_MESSAGE =
            "Unable to analyse a game-review row";

    /** The hub's preferred width. */
    static final int WIDTH = 720;

    /** The hub's preferred height. */
    static final int HEIGHT = 460;

    /** How long one batch of analysis may run, in nanoseconds. */
    static final long TIME_BUDGET_NANOS = 20_000_000L;

    /** The game records the rows follow. */
    private final List<RecordSummary> records;

    /** The book the games are analysed with; {@code null} without an engine. */
    private final BookView book;

    /** The analysis depth. */
    private final int depth;

    /** How long one batch may run, in nanoseconds. */
    private final long timeBudget;

    /** The rows of the hub. */
    private ReviewTable tableModel;

    /** The table the rows are shown in. */
    private TableView table;

    /** The button that opens the review of the checked rows. */
    private Button reviewButton;

    /** The button that opens the training of the checked rows. */
    private Button trainButton;

    /** The scheduler the analysis batches run on. */
    private TaskScheduler scheduler;

    /** The scheduled work that resumes the analysis. */
    private final HubSelectionListener listener =
            new HubSelectionListener(this);

    /** The next row still awaiting analysis. */
    private int nextIndex;

    /** The focused row, opened by the load action; {@code -1} until one is set. */
    private int selectedRow = -1;

    /**
     * @param application the board application
     * @param records the game records to analyse
     * @param book the book the games are analysed with, or {@code null}
     * @param depth the analysis depth
     * @param timeBudgetNanos how long one batch may run
     */
    GameReviewHubDialog(BoardGameApplication application,
            List<RecordSummary> records, BookView book, int depth,
            long timeBudgetNanos) {
        super(application, HUB_KEY,
                application.localization.GAME_REVIEW_TITLE,
                null, false);
        // The copy keeps the rows and nextIndex in step with the records if the caller's list
        // later changes; it also rejects a null record.
        this.records = List.copyOf(records);
        this.book = book;
        this.depth = depth;
        this.timeBudget = timeBudgetNanos;
    }

    /**
     * The hub for the loaded collection, analysed with the engine's book
     * at the configured depth and the default batch budget.
     *
     * @param application the board application
     * @return the hub
     */
    public static GameReviewHubDialog create(BoardGameApplication application) {
        var collection = application.session.getRecordCollection();
        int rows = collection.getGameCount();
        var records = new ArrayList<RecordSummary>(rows);
        // getGame is called with 1 through getGameCount(), so the collection is indexed from one.
        for (int ply = 1; ply <= rows; ply++) {
            records.add(collection.getGame(ply));
        }
        var engine = application.session.getEngine();
        // With no engine the book is null, and analyseRow passes it on as is.
        var book = engine == null ? null : engine.getBookView();
        int depth = application.settings.getPreferences().getAnalysisDepth();
        return new GameReviewHubDialog(application, records, book, depth,
                TIME_BUDGET_NANOS);
    }

    protected List<Control> createControls() {
        var wording = application.localization;
        boolean clearTitles = application.settings.getPreferences().usePlainTitles();
        int rows = records.size();
        var tableRows = new ArrayList<ReviewRow>(rows);
        for (var record : records) {
            tableRows.add(ReviewRow.pending(
                    GameTitles.formatTitle(record, clearTitles)));
        }
        // Every row starts checked.
        var selection = new boolean[rows];
        Arrays.fill(selection, true);
        var columns = List.of("#",
                wording.ANALYSE_HUB_COLUMN_GAME.text(),
                wording.ANALYSE_HUB_COLUMN_ANALYSED.text(),
                wording.ANALYSE_HUB_COLUMN_ACCURACY.text(),
                wording.ANALYSE_HUB_COLUMN_BLUNDERS.text());
        this.tableModel = new ReviewTable(1L, columns, tableRows, selection);
        // The table is built over tableModel, so the model must be set first.
        this.table = fallbackOutcome();
        boolean hasRecords = !records.isEmpty();
        var analyseSelectedButton = createButton("analyse",
                wording.ANALYSE_HUB_ANALYSE_SELECTED.text(),
                this::onAnalyseClicked, true, "");
        var reviewButtonLabel = wording.GAME_REVIEW_REVIEW_BLUNDERS.text();
        // Review and train start disabled, with a reason that depends on whether there are games;
        // applyReview updates them once analysis changes the table.
        var noReviewReason = hasRecords
                ? wording.MY_INSIGHTS_DISABLED_READING.text()
                : wording.GAME_REVIEW_DISABLED_NO_GAMES.text();
        this.reviewButton = createButton("review",
                reviewButtonLabel, this::onReviewClicked,
                false, noReviewReason);
        var trainButtonLabel = wording
                .GAME_REVIEW_TRAIN_BLUNDERS.text();
        this.trainButton = createButton("train",
                trainButtonLabel, this::onTrainClicked,
                false, noReviewReason);
        var loadGameLabel = wording.LOAD_GAME.text();
        var noGameReason = wording
                .GAME_REVIEW_DISABLED_NO_GAMES.text();
        // Load is enabled only when there are games, because onOpen leaves selectedRow at -1 when
        // the list is empty.
        var loadButton = createButton("load",
                loadGameLabel, this::onAnalyseSelected,
                hasRecords, noGameReason);
        var actionStrip = ButtonBar.of(List.of(analyseSelectedButton,
                reviewButton, trainButton, loadButton)).build();
        return List.of(table, actionStrip);
    }

    @Override
    protected void onSubmit() {
        show(HubRequest.closed());
    }

    /** Accepting the hub closes it, as OK does. */
    @Override
    protected void onReload() {
        onSubmit();
    }

    protected Size getPreferredSize() {
        return Size.of(WIDTH, HEIGHT);
    }

    /** Takes the scheduler the analysis batches run on. */
    protected void bindScheduler(DialogHost host) {
        this.scheduler = host.getScheduler();
    }

    protected void onOpen() {
        if (records.isEmpty()) {
            return;
        }
        // The first row is focused only once, so load works before the player clicks a row; on
        // reopening, the remembered row is kept.
        if (selectedRow < 0) {
            this.selectedRow = 0;
            long focus = ReviewTable.toId(0);
            table.focusRow(focus, 20L);
        }
        // Needs bindScheduler to have run before onOpen.
        scheduler.post(listener);
    }

    /** The rows of the hub. */
    ReviewTable getTableModel() {
        return tableModel;
    }

    /** The table. */
    TableView getTable() {
        return table;
    }

    /**
     * Analyses rows from the next unanalysed one until the time budget is
     * spent, applies the batch when at least one row resolved, and
     * schedules itself again while rows remain. A row that fails to
     * analyse keeps its cell and the failure is logged.
     */
    void analyseNextBatch() {
        long start = System.nanoTime();
        boolean changed = false;
        var rows = tableModel.getRows();
        int i = nextIndex;
        // At least one row is analysed per batch, because the budget is checked only after a row.
        while (i < records.size()) {
            var result = analyseRow(i, rows.get(i));
            if (result != null) {
                rows.set(i, result);
                changed = true;
            }
            i++;
            // Example: with the 20 ms default and rows taking 8 ms each, a batch covers three rows
            // and stops at 24 ms.
            if (System.nanoTime() - start >= timeBudget) {
                break;
            }
        }
        // nextIndex also moves past failed rows, so a failed row is never retried.
        this.nextIndex = i;
        // A new model is installed only when some row resolved.
        if (changed) {
            applyReview(tableModel.withRows(rows));
        }
        if (i < records.size()) {
            scheduler.post(listener);
        }
    }

    /**
     * Applies a change of a row's check box to the table model.
     */
    void onSelectionChanged(CheckChange change) {
        long row = change.rowId();
        // A row id the model does not know is ignored.
        long index = tableModel.indexOf(row);
        if (index < 0) {
            return;
        }
        int position = Math.toIntExact(index);
        boolean inCheckColumn = change.column()
                == tableModel.checkColumn();
        boolean matchesCurrent = tableModel.isChecked(position)
                == change.previousValue();
        // Only a change outside the check column whose previous value no longer matches the model
        // is dropped.
        if (!inCheckColumn && !matchesCurrent) {
            return;
        }
        boolean checked = change.value();
        applyReview(tableModel.withCheck(position, checked));
    }

    /** Remembers the focused row. */
    private void onRowFocused(RowFocusEvent focus) {
        long row = tableModel.indexOf(focus.rowId());
        if (row >= 0) {
            this.selectedRow = Math.toIntExact(row);
        }
    }

    /** Opens the record of an activated row. */
    private void onRowActivated(RowActivationEvent activation) {
        long row = tableModel.indexOf(activation.rowId());
        if (row < 0) {
            return;
        }
        showRow(Math.toIntExact(row));
    }

    /** Opens the record of the focused row. */
    private void onAnalyseSelected(ButtonEvent action) {
        if (selectedRow >= 0) {
            showRow(selectedRow);
        }
    }

    /** Answers with the record of one row. */
    private void showRow(int row) {
        // Rows were built in record order, so a row index selects its record directly.
        show(HubRequest.forGame(records.get(row)));
    }

    /** Requests the analysis of the checked rows. */
    private void onAnalyseClicked(ButtonEvent action) {
        requestAction(HubAction.ANALYSE_REQUESTED);
    }

    /** Requests the review of the checked rows, when the table allows it. */
    private void onReviewClicked(ButtonEvent action) {
        // The click is ignored unless the current table allows review.
        if (tableModel.canReview()) {
            requestAction(HubAction.REVIEW_REQUESTED);
        }
    }

    /** Requests the training of the checked rows, when the table allows it. */
    private void onTrainClicked(ButtonEvent action) {
        if (tableModel.canReview()) {
            requestAction(HubAction.TRAIN_REQUESTED);
        }
    }

    /**
     * Answers with the action over the checked rows, handing over the
     * check states and the chosen records.
     */
    private void requestAction(HubAction action) {
        var check = tableModel.getChecks();
        var chosen = new ArrayList<RecordSummary>();
        // The check states and the records share indexes, and chosen keeps record order.
        for (int i = 0; i < check.length; i++) {
            if (check[i]) {
                chosen.add(records.get(i));
            }
        }
        show(new HubRequest(action, check, chosen, null));
    }

    /**
     * Installs a new table model and updates the review and train buttons
     * from it.
     */
    private void applyReview(ReviewTable review) {
        this.tableModel = review;
        table.setModel(review);
        // Both buttons always share one state and reason.
        boolean enabled = review.canReview();
        String reason = review.disabledReason(
                application.localization);
        ControlStates.applyLabel(
                reviewButton, enabled, reason);
        ControlStates.applyLabel(
                trainButton, enabled, reason);
    }

    /**
     * Analyses one row, or returns {@code null} and logs the failure when
     * the game cannot be analysed.
     */
    private ReviewRow analyseRow(int index, ReviewRow row) {
        var record = records.get(index);
        try {
            var analysed = GameAnalyzer.analyse(record, book,
                    20.0, depth);
            return ReviewRow.analysed(row.title(), analysed);
        } catch (Exception e) {
            application.logger.error(ROW_ERROR_MESSAGE, e);
            return null;
        }
    }

    /** Builds the table of review rows. */
    private TableView fallbackOutcome() {
        var title = getDialogTitle();
        TableViewBuilder builder = TableView.builder(controlId("table"),
                title, tableModel);
        builder.rowHeight(16);
        builder.withCheckColumn();
        var renderer = new RowRenderer(this::onSelectionChanged);
        builder.columns(List.of(
                new ColumnRenderer(
                        10L, renderer)));
        builder.onFocus(this::onRowFocused);
        builder.onActivate(this::onRowActivated);
        return builder.build();
    }

    private Button createButton(String subordinate,
            String text, ButtonAction action, boolean enabled, String decline) {
        ButtonBuilder builder = Button.builder(controlId(subordinate));
        builder.text(text);
        builder.onAction(action);
        builder.status(ControlStates.createStatus(
                enabled, decline));
        return builder.build();
    }
}
