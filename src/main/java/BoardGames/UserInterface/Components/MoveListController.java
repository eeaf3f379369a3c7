/*
 * Keeps a move list model and renders its changes into a panel through a game workspace tab. Each
 * public edit checks that the controller is not closed, takes the next revision and asks the
 * MoveList to apply the change, which returns dirty flags. applyChange ORs those flags into
 * pendingFlags and tells the feed. flushPending turns the flags into one UpdateBatch per pass, and
 * the batch's completion calls back into onFailure, which records the baseline and starts a new
 * pass if more flags arrived. Menu and tab callbacks send user requests back to the
 * MoveListHandler source, and disposal or the first failure closes the controller for good.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelController;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Text.LocalizedString;

import java.util.List;

/**
 * Controller of the move list panel.
 *
 * <p>Edits are applied to the internal {@link MoveList}, collected as
 * dirty flags and rendered into the attached content in one pass at a
 * time; edits that arrive while a pass runs are rendered by the next
 * pass.</p>
 */
public final class MoveListController implements PanelController, BoardPanel {

    /** Identifier of the move list panel. */
    static final String MOVE_LIST_ID = "move list";

    /**
     * Popup key for the header menu; buildMenu wraps it in a PopupId each time the menu builder is
     * rebuilt.
     */
    private static final String HEADER_KEY = "movesRegion.header";

    /**
     * Popup key for the annotation menu; buildMenu wraps it in a PopupId next to the header key.
     */
    private static final String ANNOTATION_KEY = "movesRegion.annotation";

    /** Prefix of the identifiers of the panel's actions. */
    private static final String REGION_PREFIX = "movesRegion.";

    /**
     * Action kinds are given to each ActionHandler and compared in runVariantAction. Editing the
     * annotation is the only kind still allowed at move 0.
     */
    private static final int EDIT_ANNOTATION_ACTION = 1;

    private static final int PROMOTE_VARIANT_ACTION = 2;

    private static final int DELETE_VARIANT_ACTION = 3;

    private static final int DELETE_REMAINING_ACTION = 4;

    /** Dirty flags that only need the current move and the annotation re-rendered. */
    private static final int SKIP_MASK = 36;

    /**
     * Gets every user request (selection, annotation saves, column changes, variant edits) and
     * supplies the opening moves. build registers this controller with it through attach, and
     * onRefresh closes it.
     */
    private final MoveListHandler source;

    /**
     * showPanel is called after each accepted change. When failureHandler is null, the first
     * failure also goes to reportPanelFailure.
     */
    private final FailureReporter feed;

    /**
     * The loaded localization. Each label pairs one of its strings with the same key from
     * GameNames.getLocalization() and lets resolveGameName choose between them.
     */
    private final BoardGameLocalization localization;

    /** Receives failures; {@code null} sends them to the feed. */
    private final java.util.function.Consumer<Throwable> failureHandler;

    /**
     * The current model. replaceState swaps it for one with a higher revision. All other edits go
     * through its setter methods, which take the next revision and return dirty flags.
     */
    private MoveList state;

    /**
     * Built around a ColumnWidthListener bound to this controller. It goes into the tab model, is
     * passed again with each table render, and is exposed by getColumnWidths.
     */
    private final ColumnWidthRecorder actions;

    /** The {@code menus} child scope. */
    private final ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope scope;

    /** The variant menu actions, created once. */
    private final VariantActions variantControls;

    /** Every action the panel offers, in creation order. */
    private final List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction> controls;

    /**
     * Owns the native view. Every render writes into it through an UpdateBatch taken from the
     * attached content's host.
     */
    private final GameWorkspace tab;

    /** Rebuilt through {@link #buildMenu()} when the labels change. */
    private MoveListMenuBuilder menu;

    /** Set by {@link #attach}. */
    private PanelContent content;

    /**
     * Set by attach and not cleared anywhere here. refresh and flushPending return without
     * rendering until it is true, so edits made before attach only pile up their flags.
     */
    private boolean attached;

    /** Set while a render pass runs; edits raised meanwhile wait for the next pass. */
    private boolean applying;

    /** Dirty flags awaiting a render pass. */
    private int pendingFlags;

    /** Revision and move captured at the start of the last render pass. */
    private long lastRevision;
    private MoveCursor lastMove;

    /** Newest revision whose annotation is already shown or saved. */
    private long syncedRevision;

    /** Revision and move of the last completed render. */
    private long baselineRevision;

    private MoveCursor baselineMove;

    /** Variant of the open variant menu; empty when none is selected. */
    private String selectedVariantId = "";

    /** Move of the open variant menu; {@code -1} when none is selected. */
    private int selectedVariantIndex = -1;

    /**
     * Set by dispose. The callback entry points such as runVariantAction, selectVariant and
     * toggleColumn test this flag alone, not failed.
     */
    private boolean disposed;

    /** Set by the first reported failure; see {@link #reportFailure}. */
    private boolean failed;

    /** Guards {@link #onRefresh()} against running twice. */
    private boolean closed;

    /** Creates a controller that reports failures through the feed. */
    public static MoveListController create(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope scope,
            MoveListHandler source,
            FailureReporter feed,
            BoardGameLocalization localization) {
        // A null handler makes reportFailure fall back to feed.reportPanelFailure.
        return build(scope, source, feed, localization, null);
    }

    /** Creates a controller that hands failures to {@code failureHandler}. */
    static MoveListController createWithFailures(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope scope,
            MoveListHandler source,
            FailureReporter feed,
            BoardGameLocalization localization,
            java.util.function.Consumer<Throwable> failureHandler) {
        // Rejects a null handler, so a controller made here always sends failures to the consumer
        // and never to the feed.
        return build(scope, source, feed, localization,
                java.util.Objects.requireNonNull(failureHandler, "failures"));
    }

    /**
     * Validates every argument, reads the opening moves from the source and constructs the
     * controller. It registers the controller with source.attach only after the constructor has
     * returned.
     */
    private static MoveListController build(
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope scope,
            MoveListHandler source,
            FailureReporter feed,
            BoardGameLocalization localization,
            java.util.function.Consumer<Throwable> failureHandler) {
        ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope checkedScope = java.util.Objects.requireNonNull(scope, "scope");
        MoveListHandler checkedSource = java.util.Objects.requireNonNull(source, "source");
        FailureReporter checkedFeed = java.util.Objects.requireNonNull(feed, "feed");
        BoardGameLocalization checkedLocalization = java.util.Objects.requireNonNull(localization, "localization");
        // A source that reports no current moves fails here with a NullPointerException naming
        // opening, before any controller exists.
        FriendCandidate opening = java.util.Objects.requireNonNull(
                checkedSource.currentMoves(), "opening");

        MoveListController controller = new MoveListController(
                checkedScope, checkedSource, checkedFeed, checkedLocalization,
                failureHandler, opening);
        checkedSource.attach(controller);
        return controller;
    }

    /**
     * Order matters here. state must exist before buildMenu, which reads its labels title. The
     * menu builder and the column width recorder must both exist before buildTabModel, which calls
     * buildActions on the menu and passes the recorder to the tab model.
     */
    private MoveListController(
            ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope scope,
            MoveListHandler source,
            FailureReporter feed,
            BoardGameLocalization localization,
            java.util.function.Consumer<Throwable> failureHandler,
            FriendCandidate opening) {
        this.source = source;
        this.feed = feed;
        this.localization = localization;
        this.failureHandler = failureHandler;
        this.state = MoveList.open(opening);
        // Menus live in a child scope named menus. The tab is given a separate child scope named
        // tab further down.
        this.scope = scope.child("menus");
        this.menu = buildMenu();
        ColumnWidthListener persistence = new ColumnWidthListener(this);
        this.actions = new ColumnWidthRecorder(persistence);
        java.util.ArrayList<ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction> published = new java.util.ArrayList<>();
        // Each createAction call appends to published, so controls lists edit, promote, delete and
        // delete remaining in that order, and the same four objects back the variant menu.
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction edit = createAction(published, this, "editAnnotation", EDIT_ANNOTATION_ACTION);
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction promote = createAction(published, this, "promoteVariant", PROMOTE_VARIANT_ACTION);
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction delete = createAction(published, this, "deleteVariant", DELETE_VARIANT_ACTION);
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction deleteRemaining = createAction(published, this, "deleteRemainingMoves",
                DELETE_REMAINING_ACTION);
        this.variantControls = new VariantActions(edit, promote, delete, deleteRemaining);
        this.controls = List.copyOf(published);
        TabListener tabListener = new TabListener(this);
        WorkspaceOpening model = buildTabModel();
        this.tab = GameWorkspace.create(scope.child("tab"), model, tabListener);
        // The last-render fields and the baseline fields start at the opening revision and move,
        // so an annotation saved before any render is tied to the opening state.
        lastRevision = state.getRevision();
        lastMove = state.getCurrentMove();
        baselineRevision = lastRevision;
        baselineMove = lastMove;
    }

    @Override
    public String title() {
        return MOVE_LIST_ID;
    }

    @Override
    public LocalizedString localizedNames(BoardGameLocalization localization) {
        return localization.MAIN_WINDOW_PART_MOVE_LIST;
    }

    public Long getRevision() {
        return state.getRevision();
    }

    /**
     * The value only has to be non-null. Any revision triggers the same refresh, whatever its
     * number.
     */
    public void onRevision(Long revision) {
        java.util.Objects.requireNonNull(revision, "revision");
        refresh();
    }

    @Override
    public void refresh() {
        // With nothing pending only the editing state is settled;
        // otherwise the pending flags are rendered.
        if (isClosed() || !attached || applying) {
            return;
        }
        // With nothing pending, the current revision and move become the baseline and the tab's
        // editing is finished, without any render.
        if (pendingFlags == 0) {
            MoveCursor current = state.getCurrentMove();
            markSynced(state.getRevision(), current);
        } else {
            flushPending();
        }
    }

    @Override
    public List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction> children() {
        return controls;
    }

    @Override
    public void onRefresh() {
        // The first call sets closed before disposing and closing the source, so later calls,
        // including ones made during that work, return at once.
        if (closed) {
            return;
        }
        closed = true;
        dispose();
        source.close();
    }

    /** The native view of the tab. */
    public ApplicationFramework.UserInterface.Toolkit.Controls.NativeView getView() {
        return tab.getView();
    }

    public GameWorkspace getTab() {
        return tab;
    }

    public ColumnWidthRecorder getColumnWidths() {
        return actions;
    }

    /** Returns {@code theme} extended with the move list's styling. */
    public Theme applyTheme(Theme theme) {
        // Only the incoming theme is null-checked here; the result comes from
        // MovesTheme.withMovesTheme.
        return MovesTheme.withMovesTheme(java.util.Objects.requireNonNull(theme, "base"));
    }

    /**
     * Installs the panel content and renders it. A content that is no
     * longer live disposes the controller instead.
     *
     * @throws IllegalStateException if the move list is already attached
     */
    public void attach(PanelContent content) {
        PanelContent checkedContent = java.util.Objects.requireNonNull(content, "content");
        // An inactive content disposes the controller even if it is already attached, and it is
        // not stored, so no render is aimed at its host.
        if (!checkedContent.getLifecycle().isActive()) {
            dispose();
            return;
        }
        // Checked after the lifecycle test, so a closed controller ignores a live content instead
        // of throwing on a second attach.
        if (isClosed()) {
            return;
        }
        if (attached) {
            throw new IllegalStateException("the move list is already attached");
        }
        attached = true;
        this.content = checkedContent;
        // bindCallbacks opens a batch on content's host, so content must be assigned before this
        // call.
        bindCallbacks();
        // Adds the selection bit, 4, so the first pass always renders. Flags raised before attach
        // are still pending and are rendered in the same pass. 4 alone falls inside SKIP_MASK and
        // takes the light renderCurrentMove path.
        pendingFlags |= 4;
        flushPending();
    }

    boolean isAttached() {
        return attached;
    }

    /** Permanently stops the controller; later edits and callbacks are ignored. */
    public void dispose() {
        // Clears the variant menu selection so the shared actions no longer point at a move.
        // disposed also makes isClosed return true.
        disposed = true;
        selectedVariantId = "";
        selectedVariantIndex = -1;
    }

    /** Replaces the whole content of the move list. */
    public void replaceMoves(List<FriendCandidateComparator> rows, List<InboxRow> tokens, List<String> texts,
            int count, MoveCursor currentMove, String annotationText, boolean fullReload) {
        if (isClosed()) {
            return;
        }
        // nextRevision throws at Long.MAX_VALUE. That call sits outside the try below, so that
        // case reaches the caller instead of reportFailure.
        long revision = nextRevision();
        MoveListState update = new MoveListState(revision, rows, tokens, texts, count, currentMove,
                annotationText);
        // The current columns, layout and enablement are passed back unchanged, so replacing the
        // content keeps the panel's configuration.
        List columns = state.getColumns();
        int layout = state.getLayout();
        int enablement = state.getEnablement();
        int flags;
        // A model exception is reported as the controller's failure, which closes it. Nothing is
        // marked pending and the feed is not told.
        try {
            flags = state.replaceContent(update, columns, layout, enablement, fullReload);
        } catch (RuntimeException ex) {
            reportFailure(ex);
            return;
        }
        applyChange(flags);
    }

    /**
     * Appends one row to the move list.
     *
     * @throws NullPointerException if an argument is {@code null}
     */
    public void updateRow(FriendCandidateComparator row, List<InboxRow> addedTokens, MoveCursor currentMove) {
        // Arguments are checked before isClosed, so null input throws even on a closed controller.
        FriendCandidateComparator checkedRow = java.util.Objects.requireNonNull(row, "row");
        List checkedTokens = java.util.Objects.requireNonNull(addedTokens, "addedTokens");
        MoveCursor checkedMove = java.util.Objects.requireNonNull(currentMove, "currentMove");
        if (isClosed()) {
            return;
        }
        long revision = nextRevision();
        int flags;
        try {
            flags = state.appendMove(revision, checkedRow, checkedTokens, checkedMove);
        } catch (RuntimeException ex) {
            reportFailure(ex);
            return;
        }
        applyChange(flags);
    }

    /**
     * Selects {@code currentMove}, keeping the current annotation text.
     *
     * @return true when the state changed
     */
    public boolean selectMove(MoveCursor currentMove) {
        // Passes the current text to setAnnotation, so selecting the move already current returns
        // false and spends no revision.
        return setAnnotation(currentMove, state.getAnnotationText());
    }

    /**
     * Sets the current move and its annotation text.
     *
     * @return false when closed or when both are unchanged
     */
    public boolean setAnnotation(MoveCursor currentMove, String annotationText) {
        MoveCursor checkedMove = java.util.Objects.requireNonNull(currentMove, "currentMove");
        String checkedText = java.util.Objects.requireNonNull(annotationText, "annotationText");
        if (isClosed()) {
            return false;
        }
        MoveCursor current = state.getCurrentMove();
        String currentText = state.getAnnotationText();
        // A revision is spent only if the move or the text differs. For example, the same cursor
        // with the text changed from empty to "good" goes on to the model.
        if (current.equals(checkedMove)
                && currentText.equals(checkedText)) {
            return false;
        }
        long revision = nextRevision();
        // The dirty flags from the model decide the result; a zero result still returns false,
        // even though the inputs differed.
        return applyChange(state.setAnnotation(revision, checkedMove, checkedText));
    }

    /**
     * Shows or hides one column. Requesting the current value changes
     * nothing.
     */
    public boolean setColumnVisible(int column, boolean visible) {
        if (isClosed()) {
            return false;
        }
        List columns = state.getColumns();
        // findColumn throws IllegalArgumentException for an unknown identity, before visibility is
        // compared.
        ColumnSpec current = findColumn(columns, column);
        if (current.isVisible() == visible) {
            return false;
        }
        // The new list keeps the order and every other spec, and replaces only the matching one
        // with withVisible(visible).
        return applyColumns(withColumnFlag(columns, column, visible));
    }

    /**
     * Replaces the whole column layout, which must hold exactly six
     * columns.
     */
    public boolean setColumns(List<ColumnSpec> columns) {
        // List.copyOf rejects a null list or null elements and gives an unmodifiable copy, so
        // later changes to the caller's list do not reach the model.
        List checkedColumns = List.copyOf(columns);
        // The size check runs before isClosed, so a wrong count throws even after disposal.
        if (checkedColumns.size() != 6) {
            throw new IllegalArgumentException(
                    "the move list declares exactly six columns");
        }
        if (isClosed()) {
            return false;
        }
        if (state.getColumns().equals(checkedColumns)) {
            return false;
        }
        return applyColumns(checkedColumns);
    }

    /** Stores one column's width, which must be at least 16. */
    public boolean setColumnWidth(int column, int width) {
        // For example, width 15 throws and 16 is accepted. The check comes before isClosed, so it
        // applies to a closed controller too.
        if (width < 16) {
            throw new IllegalArgumentException(
                    "a move column width must be at least 16");
        }
        if (isClosed()) {
            return false;
        }
        requireColumn(column);
        // Width changes take no revision and add no dirty flags. The result comes straight from
        // retargetColumn, after requireColumn has rejected unknown identities.
        return state.retargetColumn(column, width);
    }

    /**
     * Replaces the enablement word. Requesting the current value changes
     * nothing.
     */
    public boolean setEnablement(int enablement) {
        // Any non-negative int is accepted, including 0. An equal value returns false before a
        // revision is taken.
        if (enablement < 0) {
            throw new IllegalArgumentException(
                    "a move list enablement word must not be negative");
        }
        if (isClosed() || state.getEnablement() == enablement) {
            return false;
        }
        long revision = nextRevision();
        return applyChange(state.setEnablement(revision, enablement));
    }

    /** Replaces the evaluation profile; an equal replacement changes nothing. */
    public boolean setStyle(TimelineData replacement) {
        TimelineData checkedReplacement = java.util.Objects.requireNonNull(replacement, "replacement");
        if (isClosed()) {
            return false;
        }
        // An equal profile returns false before a revision is spent. Otherwise a model exception
        // closes the controller through reportFailure.
        if (state.getEvaluationProfile().equals(checkedReplacement)) {
            return false;
        }
        long revision = nextRevision();
        final int flags;
        try {
            flags = state.setProfile(revision, checkedReplacement);
        } catch (RuntimeException ex) {
            reportFailure(ex);
            return false;
        }
        return applyChange(flags);
    }

    /** Replaces the identity configuration; an equal replacement changes nothing. */
    public boolean setHighlight(AttachmentSummary replacement) {
        AttachmentSummary checkedReplacement = java.util.Objects.requireNonNull(replacement, "replacement");
        if (isClosed()) {
            return false;
        }
        if (state.getIdentity().equals(checkedReplacement)) {
            return false;
        }
        long revision = nextRevision();
        return applyChange(state.setIdentity(revision, checkedReplacement));
    }

    /** Replaces the labels of the move list. */
    public boolean setFormat(FeedbackMessage replacement) {
        FeedbackMessage checkedReplacement = java.util.Objects.requireNonNull(replacement, "replacement");
        if (isClosed()) {
            return false;
        }
        // There is no equality check here, so every label replacement spends a revision. Only a
        // zero flag result from setLabels makes it a no-op.
        long revision = nextRevision();
        return applyChange(state.setLabels(revision, checkedReplacement));
    }

    /** Replaces the panel layout; requesting the current one changes nothing. */
    public boolean setLayout(int layout) {
        // MoveFlags.isValidCount decides which layout values are allowed. The check comes before
        // isClosed.
        if (!MoveFlags.isValidCount(layout)) {
            throw new IllegalArgumentException(
                    "a move list layout is outside the vocabulary");
        }
        if (isClosed() || state.getLayout() == layout) {
            return false;
        }
        long revision = nextRevision();
        return applyChange(state.setLayout(revision, layout));
    }

    public long currentRevision() {
        return state.getRevision();
    }

    /**
     * The host of the attached content, or {@code null} when closed or
     * never attached.
     */
    UiHost getContentHost() {
        // content is assigned only by attach, so null here means the controller was never attached
        // to a live content.
        return isClosed() || content == null ? null : content.getHost();
    }

    FriendCandidate getOpening() {
        return state.snapshot();
    }

    /** Adopts a newer move list and marks everything for rendering. */
    void replaceState(MoveList next) {
        // Drops any model whose revision is not strictly newer. For example, with the current
        // revision at 7, a next revision of 7 or 5 is ignored and 8 is adopted.
        if (isClosed() || next.getRevision() <= state.getRevision()) {
            return;
        }
        long previousRevision = state.getRevision();
        MoveCursor previousMove = state.getCurrentMove();
        String previousText = state.getAnnotationText();
        state = next;
        MoveCursor nextMove = next.getCurrentMove();
        String nextText = next.getAnnotationText();
        // The draft counts as unchanged only when the move and the text both match and the
        // baseline move also equals the previous move.
        boolean draftUnchanged = previousMove.equals(nextMove)
                && previousText.equals(nextText)
                && baselineMove.equals(previousMove);
        // Moves the synced mark up only if it stood exactly at the previous revision. A later
        // appendComment then saves against the adopted revision, and showAnnotation keeps skipping
        // any model older than it.
        if (draftUnchanged && syncedRevision == previousRevision) {
            syncedRevision = next.getRevision();
        }
        // 1007 sets every bit that renderPending reads (1, 2, 4, 8, 32, 64, 128, 256 and 512), so
        // the adopted model gets a full render.
        applyChange(1007);
    }

    /** Delegates to the move list's lookup of the variant at the given move. */
    public boolean setVariantAnnotation(String variantId, int moveNumber) {
        // Only a query: the model is not changed and no revision is taken.
        return state.hasVariant(variantId, moveNumber);
    }

    /**
     * Only computes the current revision plus one; the state setters receive it as an argument. A
     * model at Long.MAX_VALUE makes every further edit throw.
     */
    private long nextRevision() {
        long revision = state.getRevision();
        if (revision == Long.MAX_VALUE) {
            throw new IllegalStateException("the move list revision is exhausted");
        }
        return revision + 1L;
    }

    private boolean applyColumns(List<ColumnSpec> columns) {
        long revision = nextRevision();
        final int flags;
        try {
            flags = state.setColumns(revision, columns);
        } catch (RuntimeException ex) {
            reportFailure(ex);
            return false;
        }
        return applyChange(flags);
    }

    /**
     * Records the dirty flags of a change and notifies the feed.
     *
     * @return false when nothing changed
     */
    private boolean applyChange(int flags) {
        // A zero result means the model saw no change, so the feed is not notified and nothing is
        // pending.
        if (flags == 0) {
            return false;
        }
        // Flags pile up by OR until a pass takes them. For example, pending 8 plus a change of 32
        // gives 40. Nothing is rendered here; rendering starts from refresh, attach or a completed
        // pass.
        pendingFlags |= flags;
        feed.showPanel(this);
        return true;
    }

    /**
     * Renders the pending dirty flags, unless a pass already runs, the
     * controller is not attached or closed, or nothing is pending.
     */
    private void flushPending() {
        if (applying || !attached || isClosed()) {
            return;
        }
        int flags = pendingFlags;
        if (flags == 0) {
            return;
        }
        // Pending is cleared before rendering, so flags raised during the pass stay for the next
        // one.
        pendingFlags = 0;
        // applying stays set until the batch completes and completeSync clears it. Meanwhile
        // refresh and flushPending return at once.
        applying = true;
        try {
            renderPending(flags);
        } catch (RuntimeException ex) {
            // An exception while building the batch closes the controller through reportFailure.
            reportFailure(ex);
        }
    }

    private void renderPending(int flags) {
        // Captures the revision and move this pass renders. completeSync uses them as the baseline
        // when newer flags are pending.
        lastRevision = state.getRevision();
        lastMove = state.getCurrentMove();

        // When every set bit lies inside SKIP_MASK (4 and 32), only the selected row and perhaps
        // the annotation are rendered. For example, flags 36 or 4 go here, but 40 does not because
        // 8 is outside the mask.
        if ((flags & ~SKIP_MASK) == 0) {
            renderCurrentMove(hasFlag(flags, 32));
            return;
        }

        // All tab updates of this pass go into one batch, which is submitted together at the end.
        UpdateBatch root = content.getHost().beginUpdate();

        boolean columns = hasFlag(flags, 1);
        boolean rows = hasFlag(flags, 8);
        boolean inline = hasFlag(flags, 2);
        boolean annotation = hasFlag(flags, 32);
        boolean layout = hasFlag(flags, 64);
        boolean board = hasFlag(flags, 128);
        boolean idView = hasFlag(flags, 256);
        boolean timeline = hasFlag(flags, 512);
        boolean selection = hasFlag(flags, 4);

        if (board) {
            EvaluationSeries view = state.getProfileView();
            tab.setSeries(root, view);
        }
        if (idView) {
            IdentityView view = state.getIdentityView();
            tab.applyIdentity(root, view);
        }
        // A timeline change refreshes the timeline, tab and list labels, then rebuilds the menu
        // builder so its action labels and annotation title follow the model.
        if (timeline) {
            TimelineLabels labels = buildEvaluationTimeline();
            tab.setSelectedGame(root, labels);
            BoardGameLocalization targetLocalization = GameNames.getLocalization();
            String evaluationLabel = GameNames.resolveGameName(localization.MOVES_TAB_EVALUATION,
                    targetLocalization.MOVES_TAB_EVALUATION);
            String annotationLabel = GameNames.resolveGameName(localization.ANNOTATION,
                    targetLocalization.ANNOTATION);
            tab.setSouthTexts(root, evaluationLabel, annotationLabel);
            MoveListLabels listLabels = buildLabels();
            tab.setOpening(root, listLabels);
            menu = buildMenu();
        }

        // A change to columns, rows or timeline redraws both the table, with the width recorder,
        // and the scoresheet.
        boolean sheet = columns || rows || timeline;
        if (sheet) {
            MoveTable projection = state.getRowModel();
            tab.setTable(root, projection, actions);
            ScoreSheet model = state.getAnnotationModel();
            tab.setScoresheet(root, model);
        }
        if (inline) {
            TokenDocument tokens = state.getTokenLayout();
            tab.setDocument(root, tokens);
        }
        if (annotation) {
            showAnnotation(root);
        }
        if (layout) {
            int target = state.getLayout();
            tab.setCard(root, target);
        }
        // The column menu is rebuilt for row changes and after a timeline change, which has just
        // replaced the menu builder it comes from.
        if (rows || timeline) {
            ApplicationFramework.UserInterface.Toolkit.Controls.MenuView menuList = buildActions();
            tab.showMenu(root, menuList);
        }
        // The row selection is applied again after any change that may redraw the table, board or
        // inline document, using the move captured at the start of the pass.
        if (selection || sheet || board || inline) {
            String moveText = lastMove.getMove();
            int ply = lastMove.getPly();
            tab.selectRow(root, moveText, ply);
        }
        // SyncCallback ends the pass when the submitted batch completes; until then applying
        // blocks any new pass.
        root.submit().completion().whenComplete(new SyncCallback(this));
    }

    /**
     * Shows the annotation text, unless the model is older than the
     * annotation already shown or saved.
     */
    private void showAnnotation(UpdateBatch root) {
        // For example, with syncedRevision at 9 after an annotation save, a model at revision 8
        // does not write its older text over the saved one.
        if (state.getRevision() < syncedRevision) {
            return;
        }
        String annotation = state.getAnnotationText();
        tab.setAnnotationText(root, annotation);
    }

    /**
     * Light render for selection and annotation only. It updates lastRevision and lastMove from
     * the current model, then submits with the same completion callback.
     */
    private void renderCurrentMove(boolean refreshAnnotation) {
        UpdateBatch root = content.getHost().beginUpdate();
        if (refreshAnnotation) {
            showAnnotation(root);
        }
        MoveCursor current = state.getCurrentMove();
        String moveText = current.getMove();
        int ply = current.getPly();
        tab.selectRow(root, moveText, ply);
        lastRevision = state.getRevision();
        lastMove = current;
        root.submit().completion().whenComplete(new SyncCallback(this));
    }

    /** Completion of a render: reports the error, or finishes the pass. */
    void onFailure(Throwable error) {
        // A non-null error from the batch closes the controller through reportFailure instead of
        // completing the pass.
        if (error != null) {
            reportFailure(error);
            return;
        }
        try {
            completeSync();
        } catch (RuntimeException escaped) {
            reportFailure(escaped);
        }
    }

    /**
     * Finishes a render pass: records the rendered revision and move,
     * then renders anything that became pending meanwhile.
     */
    private void completeSync() {
        // With nothing newer pending, the current model becomes the baseline. Otherwise the
        // baseline is the revision and move this pass rendered, because the newer state is not on
        // screen yet.
        if (pendingFlags == 0) {
            MoveCursor current = state.getCurrentMove();
            markSynced(state.getRevision(), current);
        } else {
            markSynced(lastRevision, lastMove);
        }
        // applying must be cleared before flushPending, which returns at once while it is set.
        applying = false;
        flushPending();
    }

    private void markSynced(long revision, MoveCursor move) {
        // Every sync point ends the tab's text editing and moves the baseline that appendComment
        // saves against.
        tab.finishEditing();
        baselineRevision = revision;
        baselineMove = move;
    }

    private void bindCallbacks() {
        EditListener edits = new EditListener(this);
        tab.subscribeTextChanges(edits);

        SelectionListener selection = new SelectionListener(this);
        tab.subscribeSelection(selection);

        RowListener actions = new RowListener(this);
        tab.subscribeWorkspace(actions);

        EvaluationViewport position = new EvaluationViewport(this);
        // The evaluation receiver is installed through a batch of its own, which is submitted
        // without waiting for completion.
        UpdateBatch root = content.getHost().beginUpdate();
        tab.setEvaluationReceiver(root, position);
        root.submit();

        DisposeListener disposal = new DisposeListener(this);
        tab.subscribeIdentity(disposal);
    }

    /**
     * Reports only the first failure, none once disposed, and none while
     * the content is no longer live.
     */
    private void reportFailure(Throwable error) {
        // Only the first failure counts. failed is set even when the report is then suppressed, so
        // the controller closes either way.
        if (failed || disposed) {
            return;
        }
        failed = true;
        // A content whose lifecycle has ended gets no report.
        if (content != null && !content.getLifecycle().isActive()) {
            return;
        }
        if (failureHandler == null) {
            feed.reportPanelFailure(this, error);
        } else {
            failureHandler.accept(error);
        }
    }

    /** True once disposed or after a failure. */
    private boolean isClosed() {
        return disposed || failed;
    }

    ApplicationFramework.UserInterface.Toolkit.Controls.MenuView buildActions() {
        // Built from the current column specs, with an ActionSource bound to this controller for
        // the menu's callbacks.
        List columns = state.getColumnSpecs();
        ActionSource source = new ActionSource(this);
        return menu.buildColumnMenu(columns, source);
    }

    ApplicationFramework.UserInterface.Toolkit.Controls.MenuView rowViewForRevision(long requestRevision) {
        // The model maps the revision to a row; a negative row gives no menu.
        return buildRowView(state.rowNumberAt(requestRevision));
    }

    ApplicationFramework.UserInterface.Toolkit.Controls.MenuView buildRowView(int row) {
        // Every request clears the previous selection first, so a refused request leaves no
        // variant selected.
        clearSelection();
        if (row < 0) {
            return null;
        }
        boolean variant = state.isRowMarked(row);
        boolean inlineMode = state.hasFlag(1);
        // Only marked rows get a menu, and only when the model has flag 1 set.
        if (!variant || !inlineMode) {
            return null;
        }
        String variantId = state.variantIdForRow(row);
        List glyphs = state.glyphsForRow(row);
        boolean hitMode = state.hasFlag(2);
        // For example, row 0 never gets the font option or promotion, since both require a row
        // greater than 0.
        boolean font = row > 0
                && hitMode && state.isRowVariant(row);
        boolean promote = state.hasFlag(4)
                && row > 0 && state.hasRowAfter(row);
        return createVariantView(variantId, row, glyphs, font, promote);
    }

    /**
     * Builds the variant menu for {@code token} of {@code variantId}, or
     * returns {@code null} when the request is empty or the move list
     * does not offer it.
     */
    ApplicationFramework.UserInterface.Toolkit.Controls.MenuView buildVariantView(String variantId, int token) {
        clearSelection();
        // Blank ids, tokens of 0 or below and a disposed controller give null before the model is
        // asked.
        if (variantId == null || variantId.isBlank() || token <= 0 || disposed) {
            return null;
        }
        boolean inlineMode = state.hasFlag(1);
        boolean combo = state.hasFlag(8);
        // Needs flag 1 and is refused when flag 8 is set. A null token list from the model also
        // gives no menu.
        if (!inlineMode || combo) {
            return null;
        }
        List glyphs = state.findInlineTokens(variantId, token);
        if (glyphs == null) {
            return null;
        }
        boolean hitMode = state.hasFlag(2);
        String title = state.getTitle();
        // The font option is offered when flag 2 is set and the variant id differs from the
        // model's title.
        boolean font = hitMode && !title.equals(variantId);
        boolean promote = state.hasFlag(4)
                && state.hasLaterInlineMove(variantId, token);
        return createVariantView(variantId, token, glyphs, font, promote);
    }

    private ApplicationFramework.UserInterface.Toolkit.Controls.MenuView createVariantView(String variantId,
            int legacyIndex,
            List<Integer> familyGlyphs,
            boolean font,
            boolean promote) {
        String id = java.util.Objects.requireNonNull(variantId, "variantId");
        List glyphs = java.util.Objects.requireNonNull(familyGlyphs, "applied");
        // Colors come from the model's glyph list. The applied glyphs are those of the requested
        // row or token.
        List colors = state.getGlyphs();
        VariantSelection selection = new VariantSelection(this, id, legacyIndex);
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction edit = variantControls.edit();
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction promoteAction = variantControls.promote();
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction delete = variantControls.delete();
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction deleteRemaining = variantControls.deleteRemaining();
        MoveListRequest model = new MoveListRequest(
                legacyIndex,
                colors,
                glyphs,
                font,
                promote,
                selection,
                edit,
                promoteAction,
                delete,
                deleteRemaining);
        ApplicationFramework.UserInterface.Toolkit.Controls.MenuView view = menu.buildAnnotationMenu(model);
        // Checked after the menu is built: if disposal happened meanwhile, no selection is stored
        // and no menu is returned.
        if (disposed) {
            return null;
        }
        // The stored id and index are what runVariantAction acts on when one of the shared variant
        // actions fires.
        selectedVariantId = id;
        selectedVariantIndex = legacyIndex;
        return view;
    }

    private void clearSelection() {
        selectedVariantId = "";
        selectedVariantIndex = -1;
    }

    /** {@code -1} when no variant is selected. */
    int getSelectedIndex() {
        return selectedVariantIndex;
    }

    String getSelectedId() {
        return selectedVariantId;
    }

    /**
     * Acts on the last selection stored by createVariantView; a cleared selection, with index -1,
     * does nothing.
     */
    void runVariantAction(int kind) {
        if (disposed) {
            return;
        }
        String variantId = selectedVariantId;
        int moveNumber = selectedVariantIndex;
        if (moveNumber < 0) {
            return;
        }
        if (kind == EDIT_ANNOTATION_ACTION) {
            source.editAnnotation(variantId, moveNumber);
            return;
        }
        // At the first move only the annotation can be edited.
        if (moveNumber == 0) {
            return;
        }
        if (kind == PROMOTE_VARIANT_ACTION) {
            source.promoteVariant(variantId, moveNumber);
        } else if (kind == DELETE_VARIANT_ACTION) {
            source.deleteVariant(variantId, moveNumber);
        } else {
            // Any other kind, including 4, deletes the remaining moves from the selected move.
            source.deleteRemainingMoves(variantId, moveNumber);
        }
    }

    /** Selects the variant of the given row at that row. */
    void promoteVariantAt(int moveNumber) {
        if (disposed) {
            return;
        }
        // The variant id comes from the model for that row, and the row number is passed on as the
        // move.
        String variantId = state.variantIdForRow(moveNumber);
        this.source.selectMove(variantId, moveNumber);
    }

    void selectVariant(String variantId, int token) {
        if (disposed) {
            return;
        }
        this.source.selectMove(variantId, token);
    }

    void requestRefresh() {
        if (disposed) {
            return;
        }
        source.refresh();
    }

    void toggleColumn(int column) {
        if (disposed) {
            return;
        }
        // Visibility is read from the column specs. An unknown column counts as hidden, so the
        // request asks the source to show it.
        boolean visible = isColumnVisible(state.getColumnSpecs(), column);
        this.source.setColumnVisible(column, !visible);
    }

    void requestFocus(int enablement) {
        if (disposed) {
            return;
        }
        this.source.openPlayerDossier(enablement);
    }

    void handleIntent(ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ResizeIntent intent) {
        ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ResizeIntent checkedIntent = java.util.Objects.requireNonNull(intent, "intent");
        if (disposed) {
            return;
        }
        // Math.toIntExact throws ArithmeticException when the column does not fit in an int. The
        // width is passed on unchecked here.
        int column = Math.toIntExact(checkedIntent.getColumn());
        int width = checkedIntent.getWidth();
        this.source.setColumnWidth(column, width);
    }

    void requestAnnotation(String variantId, int moveNumber, int level) {
        if (disposed) {
            return;
        }
        this.source.toggleAnnotationGlyph(variantId, moveNumber, level);
    }

    /**
     * Saves {@code text} as the annotation of the last rendered move and
     * shows it when that move is still current; a refused save cancels
     * the edit.
     */
    void appendComment(String text) {
        String comment = java.util.Objects.requireNonNull(text, "text");
        boolean inline = state.hasFlag(1);
        // When the controller is closed or inline mode is off, the tab text is reset instead of
        // saved.
        if (isClosed() || !inline) {
            tab.refreshText();
            return;
        }
        // The baseline move is the one last synced, so the comment is saved for that move even if
        // the model has moved on.
        MoveCursor captured = baselineMove;
        String move = captured.getMove();
        int ply = captured.getPly();
        // For example, a baseline of 5 and a synced revision of 7 from an earlier save give a save
        // revision of 7.
        long saveRevision = Math.max(baselineRevision, syncedRevision);
        long revision = this.source.setAnnotation(saveRevision, move, ply, comment);
        // A positive revision means the source accepted the save, and syncedRevision never moves
        // backwards.
        if (revision > 0 && !isClosed()) {
            syncedRevision = Math.max(syncedRevision, revision);
            // If the current move changed meanwhile, the saved text is not written into the tab.
            if (!captured.equals(state.getCurrentMove())) {
                return;
            }
            tab.setText(comment);
        } else {
            tab.refreshText();
        }
    }

    MoveList getState() {
        return state;
    }

    /**
     * Gathers the tab's initial content. The constructor calls it after state, the menu builder
     * and the width recorder are set.
     */
    private WorkspaceOpening buildTabModel() {
        IdentityView identity = state.getIdentityView();
        MoveTable rows = state.getRowModel();
        ApplicationFramework.UserInterface.Toolkit.Controls.MenuView menu = buildActions();
        ScoreSheet annotation = state.getAnnotationModel();
        TokenDocument inline = state.getTokenLayout();
        int layout = state.getLayout();
        EvaluationSeries evaluation = state.getProfileView();
        TimelineLabels timeline = buildEvaluationTimeline();
        String annotationText = state.getAnnotationText();
        BoardGameLocalization targetLocalization = GameNames.getLocalization();
        String evaluationTab = GameNames.resolveGameName(localization.MOVES_TAB_EVALUATION,
                targetLocalization.MOVES_TAB_EVALUATION);
        String annotationTab = GameNames.resolveGameName(localization.ANNOTATION,
                targetLocalization.ANNOTATION);
        MoveListLabels labels = buildLabels();
        return new WorkspaceOpening(identity, rows, actions, menu, annotation, inline,
                layout, evaluation, timeline, annotationText, evaluationTab,
                annotationTab, labels);
    }

    private MoveListLabels buildLabels() {
        BoardGameLocalization targetLocalization = GameNames.getLocalization();
        // Each label takes the loaded string and the same key from the GameNames localization, and
        // resolveGameName picks the text.
        BoardGameLocalization loaded = localization;
        String tab = GameNames.resolveGameName(loaded.MAIN_WINDOW_PART_MOVE_LIST,
                targetLocalization.MAIN_WINDOW_PART_MOVE_LIST);
        String scoresheet = GameNames.resolveGameName(loaded.MOVE_LIST_LAYOUT_SCORESHEET,
                targetLocalization.MOVE_LIST_LAYOUT_SCORESHEET);
        String inline = GameNames.resolveGameName(loaded.MOVES_INLINE_MOVE_LIST,
                targetLocalization.MOVES_INLINE_MOVE_LIST);
        String variant = GameNames.resolveGameName(loaded.SELECT_VARIANT,
                targetLocalization.SELECT_VARIANT);
        String detail = GameNames.resolveGameName(loaded.MOVES_DETAIL,
                targetLocalization.MOVES_DETAIL);
        String identityHeading = GameNames.resolveGameName(loaded.PLAYER_IDENTITY,
                targetLocalization.PLAYER_IDENTITY);
        String identityFirst = GameNames.resolveGameName(loaded.PLAYER_IDENTITY_FIRST_PLAYER,
                targetLocalization.PLAYER_IDENTITY_FIRST_PLAYER);
        String identitySecond = GameNames.resolveGameName(loaded.PLAYER_IDENTITY_SECOND_PLAYER,
                targetLocalization.PLAYER_IDENTITY_SECOND_PLAYER);
        String identityPortrait = GameNames.resolveGameName(loaded.PLAYER_IDENTITY_PORTRAIT,
                targetLocalization.PLAYER_IDENTITY_PORTRAIT);
        String identityCountry = GameNames.resolveGameName(loaded.PROFILE_COUNTRY,
                targetLocalization.PROFILE_COUNTRY);
        String identityEvent = GameNames.resolveGameName(loaded.EVENT,
                targetLocalization.EVENT);
        String identityOpening = GameNames.resolveGameName(loaded.OPENING,
                targetLocalization.OPENING);
        String identitySiteRoundDate = GameNames.resolveGameName(
                loaded.PLAYER_IDENTITY_SITE_ROUND_DATE,
                targetLocalization.PLAYER_IDENTITY_SITE_ROUND_DATE);
        IdentityLabels identity = new IdentityLabels(identityHeading,
                identityFirst, identitySecond, identityPortrait, identityCountry,
                identityEvent, identityOpening, identitySiteRoundDate);
        return new MoveListLabels(tab, scoresheet, inline, variant, detail,
                identity);
    }

    private MoveListMenuBuilder buildMenu() {
        PopupId headerKey = new PopupId(HEADER_KEY);
        PopupId movesregionAnnotation = new PopupId(ANNOTATION_KEY);
        BoardGameLocalization targetLocalization = GameNames.getLocalization();
        BoardGameLocalization loaded = localization;
        String editLabel = GameNames.resolveGameName(loaded.EDIT_ANNOTATION,
                targetLocalization.EDIT_ANNOTATION);
        String swapLabel = GameNames.resolveGameName(loaded.SWAP_MOVES,
                targetLocalization.SWAP_MOVES);
        String deleteLabel = GameNames.resolveGameName(loaded.DELETE_VARIANT,
                targetLocalization.DELETE_VARIANT);
        String deleteRemainingLabel = GameNames.resolveGameName(
                loaded.DELETE_REMAINING_MOVES,
                targetLocalization.DELETE_REMAINING_MOVES);
        // The annotation title comes from the model's labels, so the menus show new labels only
        // when buildMenu runs again, which renderPending does for the 512 bit.
        String annotationContent = state.getLabels().title();
        ActionLabels labels = new ActionLabels(
                editLabel, swapLabel, deleteLabel, deleteRemainingLabel,
                annotationContent);
        return new MoveListMenuBuilder(scope,
                headerKey, movesregionAnnotation, labels);
    }

    private TimelineLabels buildEvaluationTimeline() {
        BoardGameLocalization targetLocalization = GameNames.getLocalization();
        BoardGameLocalization loaded = localization;
        String noAnalysis = GameNames.resolveGameName(
                loaded.EVALUATION_TIMELINE_NO_ANALYSIS,
                targetLocalization.EVALUATION_TIMELINE_NO_ANALYSIS);
        String analyseThisGame = GameNames.resolveGameName(
                loaded.EVALUATION_TIMELINE_ANALYSE_THIS_GAME,
                targetLocalization.EVALUATION_TIMELINE_ANALYSE_THIS_GAME);
        String pliesAnalysed = GameNames.resolveGameName(
                loaded.EVALUATION_TIMELINE_PLIES_ANALYSED,
                targetLocalization.EVALUATION_TIMELINE_PLIES_ANALYSED);
        String analysePartial = GameNames.resolveGameName(
                loaded.EVALUATION_TIMELINE_ANALYSE_PARTIAL,
                targetLocalization.EVALUATION_TIMELINE_ANALYSE_PARTIAL);
        return new TimelineLabels(
                noAnalysis, analyseThisGame, pliesAnalysed, analysePartial);
    }

    private static ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction createAction(List<ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction> actions,
            MoveListController controller,
            String id,
            int kind) {
        // Keys the action as REGION_PREFIX plus the id and binds an ActionHandler for the kind.
        // The action is recorded in the given list.
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction action = ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction.create(new ApplicationFramework.UserInterface.Toolkit.Controls.ActionKey(REGION_PREFIX + id),
                new ActionHandler(controller, kind));
        actions.add(action);
        return action;
    }

    private static boolean isColumnVisible(List<MoveColumn> columns, int column) {
        // The first column with a matching identity decides; if none matches, the column counts as
        // not visible.
        for (MoveColumn moveColumn : columns) {
            if (moveColumn.identity() == column) {
                return moveColumn.isEnabled();
            }
        }
        return false;
    }

    /** Finds the column with the given identity or throws. */
    private static ColumnSpec findColumn(List<ColumnSpec> columns, int column) {
        for (ColumnSpec spec : columns) {
            if (spec.getId() == column) {
                return spec;
            }
        }
        throw new IllegalArgumentException("no move column carries identity " + column);
    }

    /** Throws unless a column with the given identity exists. */
    private void requireColumn(int column) {
        for (ColumnSpec spec : state.getColumns()) {
            if (spec.getId() == column) {
                return;
            }
        }
        throw new IllegalArgumentException("no move column carries identity " + column);
    }

    private static List<ColumnSpec> withColumnFlag(List<ColumnSpec> columns, int column, boolean visible) {
        // Keeps the order and every other spec; an unknown id returns an unchanged copy.
        java.util.ArrayList<ColumnSpec> updated = new java.util.ArrayList<>();
        for (ColumnSpec spec : columns) {
            if (spec.getId() == column) {
                updated.add(spec.withVisible(visible));
            } else {
                updated.add(spec);
            }
        }
        return List.copyOf(updated);
    }

    private static boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set. With the single bits used here this is a plain bit test.
        return (flags & flag) == flag;
    }

    @Override
    public void setValue(Object revision) {
        // The cast throws ClassCastException for anything other than a Long, and a null value
        // fails in onRevision.
        onRevision((Long) revision);
    }

    @Override
    public Object getValue() {
        // Boxes the model's current revision into a Long.
        return getRevision();
    }

    /** The panel's view: its revision, as {@link #getValue()}. */
    @Override
    public Object view() {
        return getValue();
    }

    /** Replaces the panel's view, as {@link #setValue(Object)}. */
    @Override
    public void setView(Object view) {
        setValue(view);
    }

}
