package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlUnmountedException;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticPath;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.analysis.EngineLine;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.dialogs.DialogManager;
import BoardGamesCore.game.AnalysisListener;
import BoardGamesCore.game.GameStateListener;
import BoardGamesCore.game.MoveListener;
import BoardGamesCore.game.NotationListener;
import BoardGamesCore.game.VariationListener;
import BoardGamesCore.game.events.GameEvents;

import CommonLibrary.logging.Logger;

import java.io.PrintStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wires the Play and Analyse tab to the application so that the
 * {@link #getPages() moves feed}, the {@link #getClocks() clocks feed} and the
 * {@link #getControl() evaluations column} stay up to date.
 *
 * <p>The controller is created by
 * {@link #create(BoardGameApplication, FailureReporter, PositionListener)}, which also
 * starts listening to the application. Changes are rendered into the evaluations column
 * once the controller is {@link #attach(WindowContext) attached}.</p>
 */
public final class PlayAnalyseController {
    /** The name of the evaluations tab. */
    static final String EVALUATIONS_TAB_NAME = "evaluations tab";

    /** The name of the clocks tab. */
    static final String CLOCKS_LABEL = "clocks";

    static final long ZERO_TIME = 0;

    /** The message logged when an engine line preview fails. */
    static final String PREVIEW_FAILED_MESSAGE =
            "The board could not preview an engine line";

    /** The label reported when an engine line action fails. */
    public static final String ENGINE_LINE_LABEL = "The engine line you chose";

    /** The work name of an engine line preview. */
    private static final String previewLine = "previewLine";

    /** The work name of an engine line selection. */
    private static final String selectLine = "selectLine";

    /** The work name of an engine line insertion. */
    private static final String insertLine = "insertLine";

    /** The work name of an engine line copy. */
    private static final String copyLine = "copyLine";

    /** The message of a listener removal that fails. */
    private static final String LISTENER_REMOVE_FAILED_MESSAGE =
            "The Play and Analyse tab could not remove its listeners";

    /** The boundary between the game domain and the tab. */
    final PlayAnalyseModel model;

    /** Runs the controller's work and reports its failures. */
    final FailureReporter feed;

    /** The sink of internal failures, may be {@code null}. */
    private final Logger errorSink;

    /** The feed of the moves tab. */
    private final PagePublisher pageSource;

    /** The feed of the clocks tab. */
    private final ClockPublisher clockSource;

    /** The builder of the evaluations tab column. */
    final EvaluationView boardTab;

    /** The engine line choice not yet passed to the model; only the latest one counts. */
    private final AtomicReference<PendingLine> pendingLine =
            new AtomicReference<PendingLine>();

    /** The application this controller listens to. */
    private BoardGameApplication application;

    /** Whether the controller was disposed. */
    private boolean disposed;

    /** The last position page built. */
    private PositionPage lastPage;

    /** The number the last position page was built with. */
    private long lastIndex;

    /** The window context, absent until {@link #attach(WindowContext)} runs. */
    private WindowContext windowContext;

    /** The position page shown by the tab. */
    private PositionPage openingPage;

    /** The clock panel shown by the tab. */
    private ClockPanel openingClocks;

    /** Whether the tab no longer renders updates. */
    private boolean detached;

    /** Whether the tab is visible. */
    private boolean active = true;

    /** Whether a position feed changed while the tab was not visible. */
    private boolean pendingPageRefresh;

    /** Whether a clock feed changed while the tab was not visible. */
    private boolean pendingClocksRefresh;

    /** Whether an engine line preview is shown. */
    private boolean previewShowing;

    /** The time of the shown preview. */
    private long previewTime;

    /** The line index of the shown preview, zero for none. */
    private int previewIndex;

    /** Whether the last preview attempt failed, so the cause is logged once. */
    private boolean previewFailed;

    /**
     * Creates a controller of the given model.
     *
     * @param model     the boundary between the game domain and the tab.
     * @param feed      runs the controller's work and reports its failures.
     * @param errorSink the sink of internal failures, may be {@code null}.
     */
    PlayAnalyseController(PlayAnalyseModel model, FailureReporter feed,
            Logger errorSink) {
        this.model = Objects.requireNonNull(model, "model");
        this.feed = Objects.requireNonNull(feed, "feed");
        this.errorSink = errorSink;
        this.pageSource = new PagePublisher(this);
        this.clockSource = new ClockPublisher(this);
        // This sink is owned by the column builder and is separate from the sinks createSink
        // returns.
        PreviewSink previewSink = new PreviewSink(this);
        // The settings are read once here. Later name changes come through updateNames when a page
        // is rendered.
        ClockSettings settings = model.getSettings();
        this.boardTab = new EvaluationView(previewSink, settings);
    }

    /**
     * Creates the controller of the given application and starts listening to it.
     *
     * @param application the application the tab belongs to.
     * @param feed        runs the controller's work and reports its failures.
     * @param previewSink receives the engine line previews.
     * @return the listening controller.
     */
    public static PlayAnalyseController create(BoardGameApplication application,
            FailureReporter feed, PositionListener previewSink) {
        BoardGameApplication checkedApplication =
                Objects.requireNonNull(application, "application");
        FailureReporter checkedFeed = Objects.requireNonNull(feed, "feed");
        PositionListener checkedSink =
                Objects.requireNonNull(previewSink, "previewSink");
        PlayAnalyseModel presenter = new EngineLinePresenter(
                checkedApplication, checkedSink);
        Logger errorSink = checkedApplication.deferredActions;
        PlayAnalyseController controller =
                new PlayAnalyseController(presenter, checkedFeed, errorSink);
        // Only create starts listening. A controller built with the constructor listens only after
        // startListening.
        controller.startListening(checkedApplication);
        return controller;
    }

    /**
     * Returns the semantic key of the evaluation row at the given row index.
     *
     * @param row the row index.
     * @return the semantic key of the evaluation row.
     */
    public static SemanticKey evaluationKey(int row) {
        return buildKey(row, "");
    }

    /**
     * Returns the semantic key of the move of the evaluation row at the given row index.
     *
     * @param row the row index.
     * @return the semantic key of the row's move.
     */
    public static SemanticKey moveKey(int row) {
        return buildKey(row, ".move");
    }

    /**
     * Returns the semantic key of the line of the evaluation row at the given row index.
     *
     * @param row the row index.
     * @return the semantic key of the row's line.
     */
    public static SemanticKey lineKey(int row) {
        return buildKey(row, ".line");
    }

    /**
     * Builds the semantic key {@code evaluations.line.<row><suffix>}.
     *
     * @param row    the row index.
     * @param suffix the suffix, empty for the row itself.
     * @return the semantic key.
     */
    private static SemanticKey buildKey(int row, String suffix) {
        // For example, row 2 with suffix ".move" gives "evaluations.line.2.move".
        return SemanticPath
                .parse("evaluations.line." + row + suffix).toKey();
    }

    /**
     * Returns the feed of the moves tab.
     *
     * @return the feed of the moves tab.
     */
    public BoardPanel<PositionPage> getPages() {
        return pageSource;
    }

    /**
     * Returns the feed of the clocks tab.
     *
     * @return the feed of the clocks tab.
     */
    public BoardPanel<ClockPanel> getClocks() {
        return clockSource;
    }

    /**
     * Sets the position page and the clock panel the tab shows first.
     *
     * @param openingPage   the position page the tab opens on.
     * @param openingClocks the clock panel the tab opens on.
     */
    public void setOpening(PositionPage openingPage, ClockPanel openingClocks) {
        this.openingPage = Objects.requireNonNull(openingPage, "openingPage");
        this.openingClocks = Objects.requireNonNull(openingClocks, "openingClocks");
    }

    /**
     * Returns the evaluations tab column.
     *
     * @return the evaluations tab column.
     */
    public Control getControl() {
        return boardTab.getColumn();
    }

    /**
     * Attaches the controller to the window context and renders the opening state.
     *
     * @param windowContext the window context.
     */
    public void attach(WindowContext windowContext) {
        WindowContext checked = Objects.requireNonNull(windowContext, "windowContext");
        // A controller is attached only once. A second attach throws, even after detach.
        if (this.windowContext != null) {
            throw new IllegalStateException("the Play and Analyse tab is already attached");
        }
        this.windowContext = checked;
        // When detached before attaching, the context is kept but nothing is rendered.
        if (detached) {
            return;
        }
        // Either part may be null when setOpening was never called. showOnBoard skips a null page
        // or null clocks.
        showOnBoard(openingPage, openingClocks);
    }

    /**
     * Stops rendering updates into the tab.
     */
    public void detach() {
        detached = true;
    }

    /**
     * Sets whether the tab is visible; on becoming visible, the feeds that changed
     * while it was hidden are republished.
     *
     * @param active {@code true} when the tab is visible.
     */
    public void setActive(boolean active) {
        // Visibility is set before republishing, because refreshPage and refreshClocks only record
        // a pending refresh while the tab is hidden.
        this.active = active;
        if (!active) {
            return;
        }
        if (pendingPageRefresh) {
            pendingPageRefresh = false;
            feed.showPanel(pageSource);
        }
        if (pendingClocksRefresh) {
            pendingClocksRefresh = false;
            feed.showPanel(clockSource);
        }
    }

    /**
     * Clears the engine line choice and republishes the moves feed.
     */
    public void clearEngineLine() {
        showLine(null);
    }

    /**
     * Returns the builder of the evaluations tab column.
     *
     * @return the builder of the evaluations tab column.
     */
    EvaluationView getPreviewTab() {
        return boardTab;
    }

    /**
     * Returns a new sink for the events of the evaluation rows.
     *
     * @return a new sink for the events of the evaluation rows.
     */
    BoardEventSink createSink() {
        return new PreviewSink(this);
    }

    /**
     * Subscribes the feeds to the given application; on failure, the subscriptions
     * made so far are removed again.
     */
    void startListening(BoardGameApplication application) {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, 
                "application");
        // Only one application at a time. stopListening clears the field, so listening can start
        // again afterwards.
        if (this.application != null) {
            throw new IllegalStateException("the Play and Analyse tab already listens");
        }
        this.application = checkedApplication;
        // If any subscription throws, the finally block removes the whole set and clears the
        // application, and then the failure propagates.
        boolean attached = false;
        try {
            BoardGameSettings settings = checkedApplication.settings;
            settings.MODE.addListener(pageSource);
            settings.MOVE_FORMAT.addListener(pageSource);
            settings.MODE.addListener(clockSource);
            settings.LEVEL.addListener(clockSource);
            settings.ENGINE.addListener(clockSource);
            settings.PLAYER_IS_FIRST.addListener(clockSource);
            GameEvents events =
                    checkedApplication.session.getEvents();
            // Each cast selects one addListener overload, so the page feed is registered once per
            // listener interface.
            events.addListener((EngineListener) pageSource);
            events.addListener((MoveListener) pageSource);
            events.addListener((GameStateListener) pageSource);
            events.addListener((AnalysisListener) pageSource);
            events.addListener((VariationListener) pageSource);
            events.addListener((NotationListener) pageSource);
            events.addListener((MoveListener) clockSource);
            events.addListener((GameStateListener) clockSource);
            DialogManager dialogs = checkedApplication.session.getDialogManager();
            // The dialog manager and the online manager may be absent. A null is skipped here and
            // again in stopListening.
            if (dialogs != null) {
                dialogs.addListener(clockSource);
            }
            OnlinePlayManager online = checkedApplication.getOnlinePlay();
            if (online != null) {
                online.addListener(pageSource);
            }
            attached = true;
        } finally {
            if (!attached) {
                stopListening();
            }
        }
    }

    /**
     * Drops the pending engine line choice and stops listening.
     */
    void dispose() {
        // Disposing is idempotent.
        if (disposed) {
            return;
        }
        disposed = true;
        // A pending choice is dropped so it never reaches the model.
        pendingLine.set(null);
        stopListening();
    }

    /** Removes every subscription that this controller installed. */
    private void stopListening() {
        BoardGameApplication listening = application;
        // The field is cleared before removing, so a second call returns early even if a removal
        // throws.
        application = null;
        if (listening == null) {
            return;
        }
        try {
            BoardGameSettings settings = listening.settings;
            settings.MODE.removeListener(pageSource);
            settings.MOVE_FORMAT.removeListener(pageSource);
            settings.MODE.removeListener(clockSource);
            settings.LEVEL.removeListener(clockSource);
            settings.ENGINE.removeListener(clockSource);
            settings.PLAYER_IS_FIRST.removeListener(clockSource);
            GameEvents events =
                    listening.session.getEvents();
            events.removeListener((EngineListener) pageSource);
            events.removeListener((MoveListener) pageSource);
            events.removeListener((GameStateListener) pageSource);
            events.removeListener((AnalysisListener) pageSource);
            events.removeListener((VariationListener) pageSource);
            events.removeListener((NotationListener) pageSource);
            events.removeListener((MoveListener) clockSource);
            events.removeListener((GameStateListener) clockSource);
            DialogManager dialogs = listening.session.getDialogManager();
            if (dialogs != null) {
                dialogs.removeListener(clockSource);
            }
            OnlinePlayManager online = listening.getOnlinePlay();
            if (online != null) {
                online.removeListener(pageSource);
            }
        } catch (RuntimeException failure) {
            reportFailure(LISTENER_REMOVE_FAILED_MESSAGE, failure);
        }
    }

    /** Stores an engine line choice, superseding an earlier one, and republishes the moves feed. */
    void showLine(EngineLine engineLine) {
        // The choice is wrapped so that a null line, meaning clear, still counts as pending. A
        // null reference means nothing is pending.
        PendingLine pending = new PendingLine(engineLine);
        pendingLine.set(pending);
        feed.showPanel(pageSource);
    }

    /** Handles a change of the position feed. */
    final void refreshPage() {
        if (disposed) {
            return;
        }
        if (!active) {
            pendingPageRefresh = true;
            return;
        }
        PositionPage page = resolvePage();
        // Nothing is rendered when the page equals the one already shown.
        if (page.equals(openingPage)) {
            return;
        }
        onPageChanged(page);
    }

    /** Handles a change of the clock feed. */
    final void refreshClocks() {
        if (disposed) {
            return;
        }
        if (!active) {
            pendingClocksRefresh = true;
            return;
        }
        ClockPanel clocks = model.getClockState();
        if (clocks.equals(openingClocks)) {
            return;
        }
        onClocksChanged(clocks);
    }

    /**
     * Passes a pending engine line choice to the model, then returns the current
     * position page.
     *
     * <p>The previous page is returned again when the new one matches it.</p>
     */
    final PositionPage resolvePage() {
        // getAndSet hands each choice to the model at most once. A choice stored later waits for
        // the next call.
        PendingLine pending = pendingLine.getAndSet(null);
        if (pending != null) {
            EngineLine line = pending.getLine();
            model.setEngineLine(line);
        }
        long next = lastIndex + 1;
        PositionPage page = model.getPage(next);
        // For example, with last index 4 the model builds page 5. If that page cut to 4 equals the
        // last page, page 5 is dropped and the next call asks for 5 again.
        if (lastPage != null && page.upTo(lastIndex).equals(lastPage)) {
            return lastPage;
        }
        lastIndex = next;
        lastPage = page;
        return page;
    }

    void onPageChanged(PositionPage page) {
        // A shown preview is cleared before the page it belongs to is replaced.
        cancelPreview();
        // The page is kept even when nothing is rendered, so a later attach shows the latest one.
        openingPage = page;
        if (windowContext == null || detached) {
            return;
        }
        showOnBoard(page, null);
    }

    void onClocksChanged(ClockPanel clocks) {
        openingClocks = clocks;
        if (windowContext == null || detached) {
            return;
        }
        showOnBoard(null, clocks);
    }

    /** Renders a page, clocks or both into the column in one batch. */
    private void showOnBoard(PositionPage page, ClockPanel clocks) {
        if (isDetached()) {
            return;
        }
        // The page and the clocks are applied in one batch that commits only at the end.
        UpdateBatch batch = windowContext.beginBatch();
        try {
            if (page != null) {
                ClockSettings settings = model.getSettings();
                boardTab.updateNames(batch, settings);
                boardTab.updateView(batch, page);
            }
            if (clocks != null) {
                boardTab.updatePlay(batch, clocks);
            }
        } catch (ControlUnmountedException failure) {
            // An unmounted column is tolerated only when it has turned detached. Otherwise the
            // exception propagates.
            if (!isDetached()) {
                throw failure;
            }
            return;
        }
        // Checked again because the column may be disposed while the updates run. The batch is
        // then never committed.
        if (isDetached()) {
            return;
        }
        batch.commit();
    }

    private boolean isDetached() {
        if (detached) {
            return true;
        }
        if (!boardTab.getColumn().getLifecycle().isDisposed()) {
            return false;
        }
        // A disposed column latches detached, so later renders stop without asking again.
        detached = true;
        return true;
    }

    /**
     * Returns the move index of the page shown in the column, zero when none is shown.
     */
    final long currentMoveIndex() {
        PositionPage page = boardTab.getView();
        if (page == null) {
            return 0L;
        }
        return page.getMoveIndex();
    }

    /**
     * Asks the feed to preview the given engine line, skipping a request equal to the
     * shown preview.
     */
    void previewEngineLine(long animationTime, int index) {
        if (disposed) {
            return;
        }
        boolean mainline = index == 0;
        // A repeated mainline request is skipped whatever its time. Other lines are skipped only
        // at the same time.
        if (previewShowing && previewIndex == index
                && (mainline || previewTime == animationTime)) {
            return;
        }
        previewShowing = true;
        previewTime = animationTime;
        previewIndex = index;
        PreviewRequest request = new PreviewRequest(model, animationTime, index);
        try {
            feed.runGuarded(this, previewLine, request);
        } catch (RuntimeException failure) {
            // Clearing the flag lets the same request retry. The failure is logged once until a
            // success resets previewFailed.
            previewShowing = false;
            if (previewFailed) {
                return;
            }
            previewFailed = true;
            reportFailure(PREVIEW_FAILED_MESSAGE, failure);
            return;
        }
        previewFailed = false;
    }

    /** Clears a shown preview. */
    private void cancelPreview() {
        if (!previewShowing) {
            return;
        }
        // Clearing means previewing the mainline at time zero. It is skipped when the mainline is
        // already shown.
        previewEngineLine(0, 0);
    }

    /**
     * Runs an engine line work through the feed, reporting a refusal on the label of
     * the affected action.
     */
    final void requestLine(String work, long insert, boolean select,
            long origin) {
        // Line work runs only after attach and before dispose.
        if (windowContext == null || disposed) {
            return;
        }
        LineRequest request = new LineRequest(this, work, insert, select, origin);
        try {
            feed.runGuarded(this, work, request);
        } catch (RuntimeException failure) {
            reportLineError(work, failure);
        }
    }

    /** Reports a failed engine line work under the label of its action. */
    private void reportLineError(String work, RuntimeException failure) {
        PositionPage page = lastPage;
        String label = ENGINE_LINE_LABEL;
        // The label falls back to ENGINE_LINE_LABEL when no page was built yet, and for any work
        // other than insert and copy.
        if (insertLine.equals(work) && page != null) {
            label = page.getInsertLabel();
        } else if (copyLine.equals(work) && page != null) {
            label = page.getCopyLabel();
        }
        feed.reportRuntime(label, failure);
    }

    /**
     * Performs an engine line work: selects, inserts or copies the line.
     *
     * <p>A selection of a line the current page does not know is skipped.</p>
     */
    final void chooseLine(String work, long insert, boolean select,
            long origin) {
        long before = lastIndex;
        PositionPage page = resolvePage();
        // The moves feed is republished only when resolvePage built a new page.
        if (lastIndex != before) {
            feed.showPanel(pageSource);
        }
        if (selectLine.equals(work)) {
            // A line unknown to the current page is ignored rather than passed to the model.
            if (page.findLine(insert) == null) {
                return;
            }
            model.setSelected(insert, select);
        } else if (insertLine.equals(work)) {
            model.insertMove(origin, insert);
        } else {
            model.copyMove(origin, insert);
        }
    }

    /**
     * Reports an internal failure to the error sink, or to standard error when there is
     * no sink or it fails.
     */
    private void reportFailure(String message, Throwable failure) {
        Logger logger = errorSink;
        if (logger != null) {
            try {
                logger.log(message, failure);
                return;
            } catch (RuntimeException | LinkageError sinkFailure) {
                // The sink failure is kept as suppressed on the original failure, which then goes
                // to standard error.
                failure.addSuppressed(sinkFailure);
            }
        }
        PrintStream err = System.err;
        err.println(message);
        failure.printStackTrace(err);
    }
}
