/*
 * Connects a BoardModel to the on-screen BoardPanel. The constructor opens the model's feed and
 * builds the panel from it, and attach must come next: it registers a model listener and shows the
 * held view, and gestures are refused until then. Every view passes through applyView, which
 * renders it only when its sequence exceeds the last rendered one. Refreshes are scheduled on the
 * UI context and merged through refreshPending, and theme artwork loads in the background with
 * only the latest request accepted. The first failure closes the driver, is reported once to
 * failureSink and releases the model, after which the closed flag makes every other call do
 * nothing.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.BackgroundWorkers;
import ApplicationFramework.UserInterface.Toolkit.Controls.EditBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.GestureState;
import ApplicationFramework.UserInterface.Toolkit.Controls.PendingTask;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class BoardPanelDriver implements BoardGames.UserInterface.Components.BoardPanel<BoardView> {
    private static final Executor DEFAULT_EXECUTOR = BackgroundWorkers.EXECUTOR;
    private final BoardModel model;
    private final Consumer<Throwable> failureSink;
    private final Executor executor;
    private final RefreshListener refreshListener;
    private final BoardViews views;
    private final BoardPanel panel;
    private final int boardFormat;
    private final int width;
    private final int height;
    private UiContext context;
    /**
     * Sequence of the newest rendered view. It is also sent with each gesture as the revision the
     * gesture was built against.
     */
    private long lastViewSequence;
    /**
     * Animation settings last pushed to the panel. Starting at INITIAL means a view whose
     * animation matches it skips applyState.
     */
    private BoardState lastState = BoardState.INITIAL;
    /**
     * Set by refresh and cleared by applyPendingRefresh, so several scheduled refreshes fetch the
     * current view only once between them.
     */
    private boolean refreshPending;
    /**
     * The one theme load whose result finishArt will accept; artTask is its running task. Both are
     * cleared together whenever the load is cancelled or finished.
     */
    private ArtRequest artRequest;
    private PendingTask<ThemeArtwork> artTask;
    /**
     * closed stops all further work, released makes model.close run only once, and failureReported
     * limits failureSink to a single report.
     */
    private boolean closed;
    private boolean released;
    private boolean failureReported;
    /** The view shown last (the opening view until another is shown). */
    private BoardView shownView;

    /**
     * Any failure while opening the feed or building the panel releases the model before being
     * rethrown, so a half-built driver leaves no open model behind.
     */
    private BoardPanelDriver(SemanticId id, BoardModel model, Consumer<Throwable> failureSink, Executor executor) {
        SemanticId boardId = Objects.requireNonNull(id, "id");
        this.model = Objects.requireNonNull(model, "feed");
        this.failureSink = Objects.requireNonNull(failureSink, "failureSink");
        this.executor = executor;
        this.refreshListener = new RefreshListener(this);
        try {
            BoardFeed feed = this.model.open();
            // A null feed throws NullPointerException, which the catch below turns into a release
            // followed by a rethrow.
            Objects.requireNonNull(feed, "the board's feed opened no board views");
            this.views = feed.views();
            this.boardFormat = this.views.boardFormat();
            this.width = this.views.width();
            this.height = this.views.height();
            // Since this first sequence counts as already rendered, the applyView call in attach
            // passes the opening view to views.show without drawing it again.
            this.lastViewSequence = feed.initialView().sequence();
            this.shownView = feed.initialView();
            ThemeLoader themeLoader = ThemeLoader.forBoardFormat(this.views.artwork(), this.boardFormat);
            SelectionHandler selectionHandler = new SelectionHandler(this);
            OutcomeHandler outcomeHandler = new OutcomeHandler(this);
            boolean interactive = this.model.isInteractive();
            this.panel = new BoardPanel(boardId, feed, themeLoader, selectionHandler, outcomeHandler, interactive);
        }
        catch (RuntimeException | Error failure) {
            this.fail(failure);
            throw failure;
        }
    }

    /**
     * Used only during construction, this releases without going through report itself. Anything
     * release throws is attached to the original failure as suppressed rather than hiding it.
     */
    private void fail(Throwable failure) {
        try {
            this.release();
        }
        catch (Throwable secondary) {
            if (secondary != failure) {
                failure.addSuppressed(secondary);
            }
        }
    }

    public static BoardPanelDriver create(SemanticId id, BoardModel model, Consumer<Throwable> failureSink) {
        return new BoardPanelDriver(id, model, failureSink, DEFAULT_EXECUTOR);
    }

    /**
     * Lets a caller choose the executor for theme artwork loads; a null executor is rejected here.
     */
    static BoardPanelDriver create(SemanticId id, BoardModel model, Consumer<Throwable> failureSink, Executor artWorker) {
        Executor executor = Objects.requireNonNull(artWorker, "artWorker");
        return new BoardPanelDriver(id, model, failureSink, executor);
    }

    public Widget getView() {
        return this.panel;
    }

    public Widget getSecondaryView() {
        return this.panel.preview();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** The board control, as the element a layout places. */
    public ApplicationFramework.UserInterface.Toolkit.Controls.Element asView() {
        return this.panel;
    }

    /** The board control, as a node of a window's tree. */
    public ApplicationFramework.UserInterface.Toolkit.Controls.Node node() {
        return this.panel;
    }

    /** The id a window moves its focus to for the board. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId focusId() {
        return ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId.of(this.panel.rootId().path());
    }

    /** Moves the keyboard focus to the board, as the focus request asks. */
    public void requestFocus(ApplicationFramework.UserInterface.Toolkit.Controls.FocusEvent request) {
        Objects.requireNonNull(request, "request");
        this.panel.requestFocus();
    }

    /**
     * The board's width in pixels, as the windows that show it fix their frame to it: its grid
     * at the panel's preferred square size.
     */
    public int width() {
        // For example, a grid 10 squares wide is 10 × PREFERRED_SQUARE pixels wide.
        return this.width * BoardPanel.PREFERRED_SQUARE;
    }

    /** The board's height in pixels; see {@link #width()}. */
    public int height() {
        return this.height * BoardPanel.PREFERRED_SQUARE;
    }

    public static SemanticId cellId(SemanticId boardId, int index) {
        return Objects.requireNonNull(boardId, "boardId").child("cell-" + index);
    }

    /**
     * Searches the accessible squares linearly for the one with this index. The id is built from
     * that square's number, not from the index, and an index with no square throws
     * IllegalArgumentException.
     */
    public SemanticId cellId(int squareIndex) {
        SemanticId boardId = this.panel.rootId();
        for (AccessibleSquare square : this.views.squares()) {
            if (square.index() != squareIndex) continue;
            return BoardPanelDriver.cellId(boardId, square.square());
        }
        throw new IllegalArgumentException("the board shows no square " + squareIndex);
    }

    /**
     * Allowed only once and never after closing. The listener is registered before the held view
     * is shown, and if listen throws the driver fails and returns without showing anything.
     */
    public void attach(UiContext attached) {
        UiContext checked = Objects.requireNonNull(attached, "context");
        if (this.closed || this.context != null) {
            throw new IllegalStateException("the board cannot be attached");
        }
        this.context = checked;
        ModelListener listener = new ModelListener(this);
        try {
            this.model.listen(listener);
        }
        catch (RuntimeException e) {
            this.fail("listen", e);
            return;
        }
        this.applyView(this.shownView);
    }

    /** Attaches the board to a host: its batches of changes are the host's updates. */
    public void bind(ApplicationFramework.UserInterface.Toolkit.Controls.UiHost host) {
        ApplicationFramework.UserInterface.Toolkit.Controls.UiHost checked = Objects.requireNonNull(host, "host");
        // The method reference serves as the UiContext, so each batch the board opens comes from
        // host.beginUpdate.
        attach(checked::beginUpdate);
    }

    /**
     * Attaches the board inside the content whose semantic scope is {@code scope} (a dialog's
     * content): its batches of changes apply to the board control and repaint it.
     */
    public void bindTo(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey scope) {
        Objects.requireNonNull(scope, "scope");
        // The scope is only checked for null. Each batch is built around the panel's invalidate.
        attach(() -> new ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch(this.panel::invalidate));
    }

    public void detach() {
        // Only the panel is cleared; the context stays set, so a later attach is still refused.
        this.panel.clearAll();
    }

    public void setCell(int first, int second, boolean flag) {
        this.panel.setCell(first, second, flag);
    }

    public void setCellState(int first, int second, int third) {
        this.panel.setCellState(first, second, third);
    }

    public void reset() {
        this.panel.reset();
    }

    /**
     * Like dragCell, highlight and clearHighlights, this makes one panel change inside its own
     * batch and quietly does nothing while the driver is closed or not yet attached.
     */
    public void press(int first, int second) {
        EditBatch canvas = this.beginEdit();
        if (canvas == null) {
            return;
        }
        this.panel.press(canvas, first, second);
        canvas.commit();
    }

    public void dragCell(int first, int second) {
        EditBatch canvas = this.beginEdit();
        if (canvas == null) {
            return;
        }
        this.panel.drag(canvas, first, second);
        canvas.commit();
    }

    public void highlight(int square) {
        EditBatch canvas = this.beginEdit();
        if (canvas == null) {
            return;
        }
        this.panel.highlight(canvas, square);
        canvas.commit();
    }

    public void clearHighlights() {
        EditBatch canvas = this.beginEdit();
        if (canvas == null) {
            return;
        }
        this.panel.clearHighlights(canvas);
        canvas.commit();
    }

    /**
     * Returns null when closed or unattached, which is the signal every caller checks before
     * editing.
     */
    private EditBatch beginEdit() {
        if (this.closed || this.context == null) {
            return null;
        }
        return this.context.edit();
    }

    public void close() {
        // Setting closed before release makes any late callback, such as finishArt or fail, return
        // early. No failure is reported unless model.close itself throws.
        this.closed = true;
        this.release();
    }

    /** The board's name as a main-window panel: the board's label. */
    @Override
    public String title() {
        String label = this.views.label();
        // A blank label falls back to the title "Board".
        return label.isBlank() ? "Board" : label;
    }

    /** The view shown last; the opening view until another is shown. */
    @Override
    public BoardView view() {
        return this.shownView;
    }

    /** Shows a view of the board; before attaching it is kept as the view to show. */
    @Override
    public void setView(BoardView view) {
        BoardView checked = Objects.requireNonNull(view, "view");
        // Before attaching there is no context to draw with, so the view is only remembered and is
        // shown by attach.
        if (this.context == null) {
            this.shownView = checked;
            return;
        }
        this.applyView(checked);
    }

    /** The main window asks for a refresh: the model's newest view is applied once attached. */
    @Override
    public void onRefresh() {
        // Requests that arrive before attaching are dropped, because refresh schedules through the
        // context.
        if (this.context != null) {
            this.refresh();
        }
    }

    /**
     * The steps run in order: ignore gestures while closed or blocked, refuse them before
     * attaching, catch up on any pending refresh so lastViewSequence is current, then send the
     * command. BoardModel.command passes first on as the action and second and third as the
     * squares.
     */
    final void handleGesture(int first, int second, int third, boolean flag, int kind) {
        CommandResult result;
        GestureState gestureState = this.panel.gestureState();
        if (this.closed || gestureState.isBlocked()) {
            return;
        }
        if (this.context == null) {
            throw new IllegalStateException("the board takes gestures once it is attached");
        }
        if (this.refreshPending) {
            this.applyPendingRefresh();
        }
        // Applying the pending refresh can fail, and failing closes the driver, so the check is
        // repeated.
        if (this.closed) {
            return;
        }
        try {
            result = this.model.command(this.lastViewSequence, first, second, third, flag, kind);
            Objects.requireNonNull(result, "the board's feed answered no outcome");
        }
        catch (RuntimeException e) {
            this.fail("command", e);
            return;
        }
        // The answer's view goes through the same newer-sequence check as any other view.
        this.applyView(result.view());
        // applyView may have failed and closed the driver, in which case no message is shown.
        if (this.closed) {
            return;
        }
        int status = result.status();
        String text = result.text();
        // Only status 2 with non-empty text produces a visible message; other statuses show
        // nothing.
        if (status == 2 && !text.isEmpty()) {
            EditBatch canvas = this.context.edit();
            this.panel.showMessage(canvas, text);
            canvas.commit();
        }
    }

    /**
     * The flag is set before scheduling so that a gesture arriving first can apply the refresh
     * itself. A failure to schedule closes the driver.
     */
    final void refresh() {
        if (this.closed) {
            return;
        }
        this.refreshPending = true;
        try {
            this.context.schedule(this.refreshListener);
        }
        catch (RuntimeException e) {
            this.fail("refresh", e);
        }
    }

    /**
     * Clearing the flag before fetching means a refresh listener that runs after a gesture has
     * caught up does nothing.
     */
    final void applyPendingRefresh() {
        if (this.closed || !this.refreshPending) {
            return;
        }
        this.refreshPending = false;
        BoardView view = null;
        try {
            view = this.model.currentView();
            Objects.requireNonNull(view, "the board's feed answered no view");
        }
        catch (RuntimeException e) {
            this.fail("view", e);
            return;
        }
        this.applyView(view);
    }

    /**
     * Every attached view reaches views.show, but only a newer one is drawn. For example, with a
     * last sequence of 7, a view with sequence 7 is only shown to views, while one with sequence 8
     * is rendered.
     */
    private void applyView(BoardView view) {
        if (this.closed || this.context == null) {
            return;
        }
        try {
            this.views.show(view);
            if (view.sequence() > this.lastViewSequence) {
                this.renderView(view);
            }
        }
        catch (RuntimeException e) {
            this.fail("view", e);
        }
    }

    private void renderView(BoardView view) {
        // The sequence and shown view are updated before drawing, so the next gesture is built
        // against this view.
        this.lastViewSequence = view.sequence();
        this.shownView = view;
        EditBatch canvas = this.context.edit();
        BoardState state = this.stateFor(view);
        if (state != null) {
            // The new animation settings go into the same batch ahead of the view, so they already
            // govern how this view is drawn.
            this.panel.applyState(canvas, state);
        }
        this.panel.applyView(canvas, view);
        canvas.commit();
        // lastState changes only after the commit, so a commit that throws leaves the old settings
        // recorded.
        if (state != null) {
            this.lastState = state;
        }
    }

    /**
     * Returns null when speed, steps and crossfade all equal the last applied state, which spares
     * an applyState call.
     */
    private BoardState stateFor(BoardView view) {
        StageAnimation animation = view.stage().animation();
        int speed = animation.speed();
        int steps = animation.steps();
        int crossfadeMs = animation.crossfadeMs();
        BoardState state = new BoardState(speed, steps, crossfadeMs);
        if (state.equals(this.lastState)) {
            return null;
        }
        return state;
    }

    void startArt(ArtRequest request) {
        if (this.closed) {
            return;
        }
        // Any earlier load is cancelled first, so at most one load is in flight and only this
        // request's completion is accepted.
        this.cancelArt();
        this.artRequest = request;
        ArtCompletion completion = new ArtCompletion(this, request);
        this.artTask = this.context.runInBackground(request, completion, this.executor);
    }

    /**
     * The fields are cleared before cancelling, so a completion triggered by the cancel finds no
     * matching request and is ignored.
     */
    private void cancelArt() {
        PendingTask<ThemeArtwork> task = this.artTask;
        this.artTask = null;
        this.artRequest = null;
        if (task != null) {
            task.cancel();
        }
    }

    void finishArt(ArtRequest request, ThemeArtwork loaded, Throwable failure) {
        // Completions for cancelled or replaced requests are dropped.
        if (this.closed || request != this.artRequest) {
            return;
        }
        this.artTask = null;
        this.artRequest = null;
        if (failure != null) {
            // The presenter is told the load failed. Only an Error closes the driver; an exception
            // just leaves the current theme in place.
            request.apply(null);
            if (failure instanceof Error) {
                this.fail("art", failure);
            }
            return;
        }
        // The presenter returns null when this offer is no longer its current one, and then
        // nothing changes.
        ThemeArtwork artwork = request.apply(loaded);
        if (artwork == null) {
            return;
        }
        try {
            this.views.setArtwork(artwork);
        }
        catch (RuntimeException e) {
            this.fail("art", e);
            return;
        }
        // The panel's theme is rebuilt for the board's fixed format from the new artwork.
        ThemeLoader themeLoader = ThemeLoader.forBoardFormat(artwork, this.boardFormat);
        EditBatch canvas = this.context.edit();
        this.panel.applyTheme(canvas, themeLoader);
        canvas.commit();
    }

    /**
     * Only the first failure counts, because it sets closed, so every later call returns at once.
     */
    void fail(String what, Throwable failure) {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.report(what, failure);
        this.release();
    }

    /**
     * The report wraps the root cause in an IllegalStateException whose message names the step,
     * for example "the board's view failed".
     */
    private void report(String what, Throwable failure) {
        if (this.failureReported) {
            return;
        }
        this.failureReported = true;
        Throwable cause = BoardPanelDriver.rootCause(failure);
        IllegalStateException wrapped = new IllegalStateException("the board's " + what + " failed", cause);
        this.failureSink.accept(wrapped);
    }

    /**
     * cancelArt runs on every call, while model.close runs only on the first. A failing close is
     * reported unless another failure was reported already.
     */
    private void release() {
        this.cancelArt();
        if (this.released) {
            return;
        }
        this.released = true;
        this.closed = true;
        try {
            this.model.close();
        }
        catch (RuntimeException e) {
            this.report("release", e);
        }
    }

    /**
     * Unwraps nested CompletionExceptions until it reaches another kind of exception or one with
     * no cause. For example, CompletionException(CompletionException(IOException)) yields the
     * IOException.
     */
    private static Throwable rootCause(Throwable failure) {
        Throwable cause;
        for (cause = Objects.requireNonNull(failure, "failure"); cause instanceof CompletionException && cause.getCause() != null; cause = cause.getCause()) {
        }
        return cause;
    }

}
