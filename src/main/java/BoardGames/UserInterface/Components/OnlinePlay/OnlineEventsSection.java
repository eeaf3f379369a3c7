/*
 * Holds the state behind the Online Events section and keeps it consistent while the model both
 * serves requests and calls back into it. Public actions pass through runAction, which dispatches
 * to a helper or a model call and answers with an ActionResult carrying a fresh snapshot. The sink
 * callbacks replace rows and tournament lists, set the status and drive tournament paging and game
 * downloads through the PageAssembler. Model calls under a permit are bracketed by beginCall and
 * endCall, whose count decides when close completes. Changes reach listeners through
 * notifyChanged, and state is re-checked after model calls because the model may close the
 * section.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the Online Events section: table rows, offline and online tournament lists, status
 * text and paged tournament downloads.
 *
 * <p>Listeners are notified after each state change. Model calls are counted so that closing the
 * section completes only once no model call is still in progress. At most 500 offline tournaments
 * and 4096 table rows are retained.</p>
 */
public final class OnlineEventsSection implements OnlineEventSink {
    /**
     * Status kinds. statusMessage turns the current kind and statusArgument into text, so a status
     * can be rebuilt later from fresh model texts.
     */
    private static final int STATUS_EMPTY = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_ROUND = 3;
    private static final int STATUS_DONE = 4;

    /**
     * Action codes passed from the public methods through runAction to dispatchAction. Codes 1 to
     * 4 and 11 go to helpers that manage their own permits; the rest share one permit around a
     * single model call.
     */
    private static final int ACTION_REFRESH = 1;
    private static final int ACTION_SHOW_OFFLINE = 2;
    private static final int ACTION_HIDE_OFFLINE = 3;
    private static final int ACTION_DOWNLOAD = 4;
    private static final int ACTION_CANCEL = 5;
    private static final int ACTION_SELECT_ROW = 6;
    private static final int ACTION_DISCONNECT = 7;
    private static final int ACTION_START_GAME = 8;
    private static final int ACTION_RESIGN_GAME = 9;
    private static final int ACTION_OFFER_DRAW = 10;
    /** Removal is checked against the retained rows before the model is asked. */
    private static final int ACTION_REMOVE_ROW = 11;
    /**
     * Marks an unset page cursor or refresh mark.
     */
    private static final long NO_KEY = -1L;

    private final OnlinePlayView model;
    private final RowSelectionListener actions;
    /**
     * Collects the pages of the current game download; while it is open, refreshes and onLeave
     * restarts are refused.
     */
    private final PageAssembler downloads = new PageAssembler();
    /**
     * Raised each time a download opens. Together with stateCounter it forms the token that
     * onRefreshDone checks, so completions belonging to an earlier download are ignored.
     */
    long offlineRevision;
    /**
     * Holds at most 500 entries in arrival order, with updated tournaments moved to the end.
     */
    private final ArrayList<SeatRecordView> offlineTournaments = new ArrayList<>();
    private final ArrayList<PlayerRecord> onlineTournaments = new ArrayList<>();
    /**
     * Keyed by table id, keeping insertion order and holding at most MAX_ROWS rows.
     */
    private final LinkedHashMap<Long, OnlineEventRow> tableRows = new LinkedHashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification without
     * disturbing the loop in progress.
     */
    private final List<OnlineEventsListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Completed once closed is set and pendingCalls reaches zero; callers only ever receive copies
     * of it.
     */
    private final CompletableFuture<Void> closeFuture = new CompletableFuture<>();

    /**
     * Listener generation, raised by notifyChanged on each change and carried into snapshots.
     */
    private long revision = 1L;
    private String statusText = "";
    private int statusKind = STATUS_EMPTY;
    private String statusArgument = "";
    /**
     * Raised on each status change. Refresh tokens and refreshMark are compared against it to
     * detect that the status has moved on.
     */
    private long stateCounter;
    private boolean showOffline;
    private boolean hasMorePages;
    /**
     * The stateCounter value when the last refresh or fetch started. clearIfUnchanged clears the
     * loading status only if nothing has changed since then.
     */
    private long refreshMark = NO_KEY;
    /**
     * Offset of the tournament page expected next; onPageOfGames drops pages whose total does not
     * equal it.
     */
    private long pageCursor = NO_KEY;
    /**
     * Number of model calls currently in progress under a permit.
     */
    private int pendingCalls;
    /**
     * Set once by closeSection and never cleared.
     */
    boolean closed;

    private OnlineEventsSection(OnlinePlayView model,
                                RowSelectionListener actions) {
        this.model = model;
        this.actions = actions;
    }

    /**
     * Rejects null arguments before the private constructor runs, so model and actions are never
     * null afterwards.
     */
    public static OnlineEventsSection create(OnlinePlayView model,
                                             RowSelectionListener attention) {
        OnlinePlayView checkedModel = Objects.requireNonNull(model, "model");
        RowSelectionListener checkedAttention = Objects.requireNonNull(attention, "attention");
        return new OnlineEventsSection(checkedModel, checkedAttention);
    }

    /**
     * Checks closed again after building because buildSnapshot asks the model for texts and a seat
     * count, and the model may close the section meanwhile. A snapshot from a closed section is
     * never returned.
     */
    public OnlineEventsSnapshot snapshot() {
        ensureOpen();
        OnlineEventsSnapshot snapshot = buildSnapshot();
        ensureOpen();
        return snapshot;
    }

    /**
     * A null listener fails even after close. A listener added after close is silently dropped,
     * since close has already cleared the list.
     */
    public void addListener(OnlineEventsListener listener) {
        OnlineEventsListener checked = Objects.requireNonNull(listener, "listener");
        if (closed) {
            return;
        }
        listeners.add(checked);
    }

    public void removeListener(OnlineEventsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each public action completes with whether the model accepted it plus a snapshot; see
     * runAction.
     */
    public CompletionStage<ActionResult> refresh() {
        return runAction(ACTION_REFRESH, 0L);
    }

    public CompletionStage<ActionResult> showOfflineTournaments() {
        return runAction(ACTION_SHOW_OFFLINE, 0L);
    }

    public CompletionStage<ActionResult> hideOfflineTournaments() {
        return runAction(ACTION_HIDE_OFFLINE, 0L);
    }

    public CompletionStage<ActionResult> downloadOfflineGames(long tournamentId) {
        return runAction(ACTION_DOWNLOAD, tournamentId);
    }

    public CompletionStage<ActionResult> cancelPending() {
        return runAction(ACTION_CANCEL, 0L);
    }

    public CompletionStage<ActionResult> selectRow(long tableId) {
        return runAction(ACTION_SELECT_ROW, tableId);
    }

    public CompletionStage<ActionResult> disconnect() {
        return runAction(ACTION_DISCONNECT, 0L);
    }

    public CompletionStage<ActionResult> startGame(long tableId) {
        return runAction(ACTION_START_GAME, tableId);
    }

    public CompletionStage<ActionResult> resignGame(long tableId) {
        return runAction(ACTION_RESIGN_GAME, tableId);
    }

    public CompletionStage<ActionResult> offerDraw(long tableId) {
        return runAction(ACTION_OFFER_DRAW, tableId);
    }

    /**
     * Asks the model to remove one table row. Only rows in state 2 qualify unless offline
     * tournaments are shown.
     */
    public CompletionStage<ActionResult> removeRow(long tableId) {
        return runAction(ACTION_REMOVE_ROW, tableId);
    }

    /**
     * Closes the section. The returned stage completes once no model call is in progress.
     */
    public CompletionStage<Void> close() {
        // A second close leaves the state alone and returns another copy of the same completion.
        // The copy keeps callers from completing the internal future.
        closeSection();
        return closeFuture.copy();
    }

    /** Whether no model call, snapshot or listener registration may still start. */
    public boolean isClosed() {
        return closed;
    }

    /** Current public listener generation, initially one. */
    public long getRevision() {
        return revision;
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isShowingOffline() {
        return showOffline;
    }

    /** The table rows as currently shown, filtered and sorted. */
    List<OnlineEventRow> visibleRows() {
        // Copies the retained rows and passes them through filterRows, which drops rows not in
        // state 2 unless offline tournaments are shown, then sorts the rest.
        return OnlineEventsSnapshots.filterRows(List.copyOf(tableRows.values()), showOffline);
    }

    /**
     * Replaces the retained table rows with the model's relabelled copies and refreshes the
     * status text.
     *
     * <p>The replacement is validated like {@link #onRows(List)} before the section changes.</p>
     */
    public void relabelRows() {
        // Unlike runAction, this returns silently when closed instead of failing.
        if (closed) {
            return;
        }
        try {
            // The model receives an immutable copy, so it cannot alter the retained rows directly.
            List<OnlineEventRow> stagedRows = List.copyOf(tableRows.values());
            // The model may re-enter this section and close it while relabelling, so the result
            // is used only while the section is still open.
            List<OnlineEventRow> relabelledRows = model.relabelRows(stagedRows);
            if (closed) {
                return;
            }
            relabelledRows = Objects.requireNonNull(relabelledRows, "relabelledRows");
            // The whole replacement is validated into a separate map first, so a bound or
            // duplicate-key failure leaves the retained rows untouched.
            if (relabelledRows.size() > OnlineEventsSnapshots.MAX_ROWS) {
                throw new IllegalArgumentException(
                        "the relabelled Online Events table exceeds its bound");
            }
            LinkedHashMap<Long, OnlineEventRow> replacementRows = new LinkedHashMap<>();
            for (OnlineEventRow row : relabelledRows) {
                if (replacementRows.put(row.id(), row) != null) {
                    throw new IllegalArgumentException("the relabelled Online Events table repeats a key");
                }
            }
            // Texts are read again so that statusMessage rebuilds the status from its kind and
            // argument with the model's current wording.
            OnlineEventsText status = model.getSettings();
            if (closed) {
                return;
            }
            // Rows are swapped only after validation has passed and the section is still open.
            tableRows.clear();
            tableRows.putAll(replacementRows);
            statusText = statusMessage(status);
            notifyChanged();
        } catch (RuntimeException | Error e) {
            // Listeners hear of the failure before it propagates to the caller. A failure thrown
            // inside notifyChanged or a listener is reported the same way.
            notifyFailure(e);
            throw e;
        }
    }

    /**
     * Forwards a reset request to the attention owner while a model-call permit is held.
     */
    public void requestReset() {
        // Skipped once closed. The permit makes a close issued during the call wait until it
        // returns.
        if (!beginCall()) {
            return;
        }
        try {
            AttentionRequest request = new AttentionRequest(1);
            actions.onSelected(request);
        } finally {
            endCall();
        }
    }

    /**
     * Formats a chat text and sends it through the model while a model-call permit is held.
     */
    public void sendMessage(String text, boolean useGameLabel, int tableId,
                             int rowIndex, int fallbackSide) {
        if (!beginCall()) {
            return;
        }
        try {
            // Texts are read under the permit. useGameLabel chooses between a plain label and a
            // pattern filled with tableId, rowIndex and fallbackSide.
            OnlineEventsText settings = model.getSettings();
            String message = useGameLabel
                    ? settings.gameLabel(text, fallbackSide)
                    : settings.formatMessage(text, tableId, rowIndex, fallbackSide);
            // The model may close the section while formatting, so nothing is sent in that case.
            if (closed) {
                return;
            }
            model.sendText(message);
        } finally {
            endCall();
        }
    }

    /**
     * Plans the changes between the original and the edited tournament games and applies them
     * through the model.
     *
     * @return the model's result, or an empty result when the section is closed or nothing
     *         needs to change
     */
    public SyncResult applyEdits(long editedRow, List<String> originalIds,
                                  List<TournamentRow> editedRows) {
        // All three early exits return a zero result without touching the model. Planning itself
        // runs before any permit is taken.
        if (closed) {
            return new SyncResult(0, 0, 0, false);
        }
        SyncPlan plan = TournamentSyncPlanner.plan(originalIds, editedRows);
        if (plan.isEmpty()) {
            return new SyncResult(0, 0, 0, false);
        }
        if (!beginCall()) {
            return new SyncResult(0, 0, 0, false);
        }
        try {
            // The table id is read under the same permit that covers applying the plan. A
            // condition wrapping this section is handed to the planner along with it.
            long tableId = model.getTableId();
            PlanCondition stillOpen = new PlanCondition(this);
            return TournamentSyncPlanner.applyPlanWhile(
                    model, plan, tableId, editedRow, stillOpen);
        } finally {
            endCall();
        }
    }

    @Override
    public void onChat(String message) {
        // Chat, warnings and notices all become an error-kind status made of the prefix and the
        // message; they differ only in their side effects.
        updateStatus(message, false, false);
    }

    @Override
    public void onWarning(String message) {
        updateStatus(message, true, false);
    }

    @Override
    public void onNotice(String message) {
        updateStatus(message, false, true);
    }

    /**
     * resetPage ends paging, so further tournament pages are dropped; rejectDownloads discards any
     * download being assembled. Raising stateCounter keeps clearIfUnchanged from wiping this
     * message and makes outstanding refresh tokens stale.
     */
    private void updateStatus(String message, boolean resetPage, boolean rejectDownloads) {
        if (closed) {
            return;
        }
        // Re-checked after reading texts because the model may close the section from inside
        // getSettings; later steps repeat this check for the same reason.
        OnlineEventsText settings = model.getSettings();
        if (closed) {
            return;
        }
        statusText = settings.statusPrefix() + message;
        statusKind = STATUS_ERROR;
        statusArgument = message;
        stateCounter++;
        if (resetPage) {
            hasMorePages = false;
            pageCursor = NO_KEY;
        }
        if (rejectDownloads) {
            downloads.reset();
        }
        notifyChanged();
    }

    @Override
    public void onRows(List<OnlineEventRow> tableRows) {
        if (closed) {
            return;
        }
        List<OnlineEventRow> replacement =
                Objects.requireNonNull(tableRows, "replacement");
        if (replacement.size() > OnlineEventsSnapshots.MAX_ROWS) {
            throw new IllegalArgumentException("the Online Events table snapshot exceeds its bound");
        }
        LinkedHashMap<Long, OnlineEventRow> replacementRows = new LinkedHashMap<>();
        for (OnlineEventRow row : replacement) {
            if (replacementRows.put(row.id(), row) != null) {
                throw new IllegalArgumentException("the Online Events table snapshot repeats a key");
            }
        }
        this.tableRows.clear();
        this.tableRows.putAll(replacementRows);
        notifyChanged();
    }

    @Override
    public void onRow(OnlineEventRow tableRow) {
        if (closed) {
            return;
        }
        OnlineEventRow checked = Objects.requireNonNull(tableRow, "tableRow");
        // A new id is dropped silently when MAX_ROWS rows are held, while an existing id is always
        // replaced and keeps its place in the map's order. Example: with 4096 rows held, a held id
        // 7 is updated, while an unheld id is ignored without notification.
        if (!tableRows.containsKey(checked.id())
                && tableRows.size() >= OnlineEventsSnapshots.MAX_ROWS) {
            return;
        }
        tableRows.put(checked.id(), checked);
        notifyChanged();
    }

    @Override
    public void onRowRemoved(long tableId) {
        if (closed) {
            return;
        }
        // Notifies only when a row was actually removed.
        if (tableRows.remove(tableId) != null) {
            notifyChanged();
        }
    }

    @Override
    public void onPageOfGames(long total, List<SeatRecordView> tournaments,
                               long nextOffset, boolean useLongIds) {
        if (closed) {
            return;
        }
        // Pages are taken only while a cursor is set and the reported total equals it. After a
        // refresh or a warning the cursor is NO_KEY, and every such page is ignored.
        if (pageCursor == NO_KEY || total != pageCursor) {
            return;
        }
        // The total becomes the page offset, so a page matching cursor 0 starts a new list.
        applyTournamentPage(total, tournaments, nextOffset, useLongIds);
    }

    @Override
    public void onSeatList(List<PlayerRecord> tournaments) {
        if (closed) {
            return;
        }
        List<PlayerRecord> checked = Objects.requireNonNull(tournaments, "tournaments");
        onlineTournaments.clear();
        onlineTournaments.addAll(checked);
        notifyChanged();
    }

    @Override
    public void onPageOfRows(List<SeatRecordView> offlineTournaments,
                              long nextOffset, boolean useLongIds,
                              List<PlayerRecord> onlineTournaments) {
        if (closed) {
            return;
        }
        List<SeatRecordView> offline =
                Objects.requireNonNull(offlineTournaments, "offlineEntries");
        List<PlayerRecord> online =
                Objects.requireNonNull(onlineTournaments, "onlineEntries");
        // Online tournaments are replaced outright. The offline entries are applied as a first
        // page, which clears the offline list before adding them.
        this.onlineTournaments.clear();
        this.onlineTournaments.addAll(online);
        applyTournamentPage(0L, offline, nextOffset, useLongIds);
    }

    @Override
    public void onLeave() {
        // Both a closed section and an open download block this restart of tournament paging.
        if (closed || downloads.isOpen()) {
            return;
        }
        OnlineEventsText settings = model.getSettings();
        if (closed) {
            return;
        }
        // Sets the loading status and records the counter in refreshMark, then arms cursor 0 so
        // that the first onPageOfGames page with total 0 is accepted.
        statusText = settings.statusIdle();
        statusKind = STATUS_LOADING;
        statusArgument = "";
        stateCounter++;
        refreshMark = stateCounter;
        pageCursor = 0L;
        hasMorePages = false;
        notifyChanged();
        if (!beginCall()) {
            return;
        }
        try {
            // The permit covers only the fetch; listeners have already seen the loading state.
            model.fetchPage(0L);
        } finally {
            endCall();
        }
    }

    @Override
    public void onClose() {
        if (closed) {
            return;
        }
        // The status clears before the model is asked to leave, so listeners see the empty status
        // even if leaveTable fails.
        statusText = "";
        statusKind = STATUS_EMPTY;
        statusArgument = "";
        stateCounter++;
        notifyChanged();
        if (!beginCall()) {
            return;
        }
        try {
            model.leaveTable();
        } finally {
            endCall();
        }
    }

    @Override
    public void onPageRecords(long[] identifiers, byte[][] records,
                               long nextOffset, boolean more) {
        if (closed) {
            return;
        }
        // Pages are credited to whichever download the assembler currently holds.
        long id = downloads.getId();
        // Record pages take the private-room path in handlePage; game-end pages take the other
        // path.
        handlePage(downloads.addRecordPage(id, identifiers, records, nextOffset, more), id, true);
    }

    @Override
    public void onPageEnds(List<GameEntry> page, long nextOffset, boolean more) {
        if (closed) {
            return;
        }
        long id = downloads.getId();
        handlePage(downloads.addGamePage(id, page, nextOffset, more), id, false);
    }

    /**
     * A rejected page reports a failure and stops. An accepted page asks the model for the next
     * page from the returned cursor, using downloadGame for record pages and resumeDownload for
     * game pages. Any other result passes to fetchNextGames, which acts only if the assembler is
     * ready.
     */
    private void handlePage(PageResult result, long id, boolean privateRoom) {
        boolean fail = result.rejected();
        if (!fail) {
            notifyChanged();
        }
        if (fail) {
            onFailure(privateRoom
                    ? "Offline tournament download returned a malformed page, a non-advancing cursor"
                    + " or more games than the section holds"
                    : "Offline tournament game list returned a non-advancing cursor"
                    + " or more games than the section holds");
            return;
        }
        if (result.accepted()) {
            long cursor = result.cursor();
            if (!beginCall()) {
                return;
            }
            try {
                if (privateRoom) {
                    model.downloadGame(id, cursor);
                } else {
                    model.resumeDownload(id, cursor);
                }
            } finally {
                endCall();
            }
            return;
        }
        fetchNextGames();
    }

    /**
     * Runs one action and returns whether the model accepted it, together with a fresh snapshot.
     *
     * <p>A disabled model never receives the call, yet the result still carries the current
     * section state. Failures complete the returned stage exceptionally.</p>
     */
    private CompletionStage<ActionResult> runAction(int action, long argument) {
        CompletableFuture<ActionResult> future = new CompletableFuture<>();
        try {
            // Even on a closed section the caller gets a stage, completed exceptionally, rather
            // than a thrown exception.
            if (closed) {
                throw closedError();
            }
            // A disabled model short-circuits, so no helper, state change or model call runs, yet
            // a snapshot is still returned with accepted set to false.
            boolean accepted = model.isEnabled() && dispatchAction(action, argument);
            // The snapshot is taken after the action so it reflects the action's effects. If the
            // action closed the section, snapshot throws and the stage fails.
            OnlineEventsSnapshot snapshot = snapshot();
            future.complete(new ActionResult(accepted, snapshot));
        } catch (RuntimeException | Error e) {
            future.completeExceptionally(e);
        }
        // The minimal stage cannot be completed or forced by callers.
        return future.minimalCompletionStage();
    }

    /**
     * Actions 1 to 4 and 11 return before a permit is taken because their helpers handle permits
     * themselves.
     */
    private boolean dispatchAction(int action, long argument) {
        if (action == ACTION_REFRESH) {
            return requestRefreshCall();
        }
        if (action == ACTION_SHOW_OFFLINE) {
            return setShowOffline(true);
        }
        if (action == ACTION_HIDE_OFFLINE) {
            return setShowOffline(false);
        }
        if (action == ACTION_DOWNLOAD) {
            return downloadGame(argument);
        }
        if (action == ACTION_REMOVE_ROW) {
            return discardGame(argument);
        }
        // One permit covers whichever model call follows; a closed section answers false.
        if (!beginCall()) {
            return false;
        }
        try {
            if (action == ACTION_CANCEL) {
                return model.cancelPending();
            }
            if (action == ACTION_SELECT_ROW) {
                return model.selectRow(argument);
            }
            if (action == ACTION_DISCONNECT) {
                return model.disconnect();
            }
            if (action == ACTION_START_GAME) {
                return model.startGame(argument);
            }
            if (action == ACTION_RESIGN_GAME) {
                return model.resignGame(argument);
            }
            if (action == ACTION_OFFER_DRAW) {
                return model.offerDraw(argument);
            }
            // An unknown code still releases the permit through the finally block.
            throw new IllegalArgumentException("unknown Online Events action " + action);
        } finally {
            endCall();
        }
    }

    /**
     * Only a retained row qualifies, and only when it is in state 2 or offline tournaments are
     * shown, the same rule filterRows uses. The row itself stays until the model reports
     * onRowRemoved.
     */
    private boolean discardGame(long gameId) {
        if (closed) {
            return false;
        }
        OnlineEventRow discarded = tableRows.get(gameId);
        if (discarded == null) {
            return false;
        }
        boolean active = discarded.state() == OnlineEventsSnapshots.STATE_TWO;
        boolean allowed = showOffline || active;
        if (!allowed) {
            return false;
        }
        // Counted directly because closed was checked above. endCall balances the count even if
        // removeRow throws.
        pendingCalls++;
        try {
            model.removeRow(gameId);
            return true;
        } finally {
            endCall();
        }
    }

    /**
     * Refused while a download is open. Sets the loading status and records refreshMark, and
     * clears the cursor, so onPageOfGames ignores pages and only onPageOfRows can refill the
     * offline list. True means the request was sent.
     */
    private boolean requestRefreshCall() {
        if (closed || downloads.isOpen()) {
            return false;
        }
        OnlineEventsText settings = model.getSettings();
        if (closed) {
            return false;
        }
        statusText = settings.statusIdle();
        statusKind = STATUS_LOADING;
        statusArgument = "";
        stateCounter++;
        refreshMark = stateCounter;
        pageCursor = NO_KEY;
        hasMorePages = false;
        notifyChanged();
        if (!beginCall()) {
            return false;
        }
        try {
            model.requestRefresh();
        } finally {
            endCall();
        }
        return true;
    }

    /**
     * Counts as accepted even when the flag already has the wanted value; only a real change
     * notifies.
     */
    private boolean setShowOffline(boolean show) {
        if (closed) {
            return false;
        }
        if (showOffline != show) {
            showOffline = show;
            notifyChanged();
        }
        return true;
    }

    private boolean downloadGame(long tournamentId) {
        if (closed) {
            return false;
        }
        // Only tournaments in the retained offline list can be downloaded.
        SeatRecordView selected = findTournament(tournamentId);
        if (selected == null) {
            return false;
        }
        int desiredRows = model.getSeatCount();
        if (closed) {
            return false;
        }
        int seatCount = selected.seats();
        // alwaysRefill holds when the model reports a non-zero seat count equal to the
        // tournament's. Example: a seat count of 4 and a four-seat tournament request both
        // downloadGame and resumeDownload from cursor 0; a model seat count of 0 never does.
        boolean alwaysRefill = desiredRows != 0 && desiredRows == seatCount;
        String name = selected.name();
        // The assembler decides whether a download may open. A refused open leaves status and
        // revision alone and returns false.
        boolean accepted = downloads.open(tournamentId, name, seatCount, alwaysRefill);
        if (accepted) {
            // Raising offlineRevision makes any pending refresh token stale.
            offlineRevision++;
            OnlineEventsText settings = model.getSettings();
            if (closed) {
                return false;
            }
            statusText = settings.statusIdle();
            statusKind = STATUS_LOADING;
            statusArgument = "";
            stateCounter++;
        }
        if (accepted && !closed) {
            notifyChanged();
            if (!beginCall()) {
                return false;
            }
            try {
                model.downloadGame(tournamentId, 0L);
                // The second request is skipped if the first call closed the section.
                if (alwaysRefill && !closed) {
                    model.resumeDownload(tournamentId, 0L);
                }
                return true;
            } finally {
                endCall();
            }
        }
        return false;
    }

    /**
     * An offset of 0 starts a fresh list. Each tournament replaces any entry with its id and moves
     * to the end, and a new id is dropped once 500 are held. Example: with 500 held, a page with
     * one known and one new tournament updates the known one and drops the other.
     */
    private void applyTournamentPage(long offset, List<SeatRecordView> page,
                                      long nextOffset, boolean more) {
        if (closed) {
            return;
        }
        List<SeatRecordView> incoming = Objects.requireNonNull(page, "tournaments");
        if (offset == 0L) {
            offlineTournaments.clear();
        }
        for (SeatRecordView tournament : incoming) {
            int index = indexOfTournament(tournament.id());
            int size = offlineTournaments.size();
            // A full list still accepts updates of tournaments it already holds.
            if (index >= 0 || size != 500) {
                if (index >= 0) {
                    offlineTournaments.remove(index);
                }
                offlineTournaments.add(tournament);
            }
        }
        boolean saturation = offlineTournaments.size() == 500;
        // Paging stops when the source reports no more pages or the list is full.
        boolean stop = !more || saturation;
        boolean continueFetch;
        if (stop) {
            // No further page is requested when the source has no more pages or the list is full.
            pageCursor = NO_KEY;
            continueFetch = false;
            hasMorePages = false;
            // clearIfUnchanged drops the loading text only if no other status has arrived since
            // the refresh began.
            clearIfUnchanged();
        } else {
            // Paging continues only with a positive next offset that, after the first page, is
            // smaller than the current offset. Example: offset 0 with next 40 fetches 40; offset
            // 40 with next 60 reports a non-advancing cursor.
            continueFetch = nextOffset > 0L && (offset <= 0L || nextOffset < offset);
            if (continueFetch) {
                pageCursor = nextOffset;
                hasMorePages = true;
            } else {
                pageCursor = NO_KEY;
                hasMorePages = false;
                clearIfUnchanged();
            }
        }
        // Listeners see the page before any further request goes out.
        notifyChanged();
        if (stop) {
            return;
        }
        if (!beginCall()) {
            return;
        }
        try {
            if (continueFetch) {
                model.fetchPage(nextOffset);
            } else {
                model.reportFailure("Offline tournament page returned a non-advancing cursor");
            }
        } finally {
            endCall();
        }
    }

    /**
     * Acts only when the assembler reports ready. Its contents are read and the assembler is reset
     * before loadPage, so the assembler is empty again by the time the model receives the data.
     */
    private void fetchNextGames() {
        if (closed) {
            return;
        }
        if (!downloads.isReady()) {
            return;
        }
        boolean offlineRoom = downloads.isPrivateRoom();
        long id = downloads.getId();
        String name = downloads.getGameType();
        int capacity = downloads.getVariant();
        long[] recordIds = downloads.getPageIds();
        byte[][] records = downloads.getPageRecords();
        List<GameEntry> ends = downloads.getPageGames();
        downloads.reset();
        if (!beginCall()) {
            return;
        }
        try {
            // The callback captures offlineRevision and stateCounter; onRefreshDone acts only
            // while both still match.
            PageCallbacks page = new PageCallbacks(this, offlineRevision, stateCounter);
            if (offlineRoom) {
                // Private-room loads also pass the games' identifiers as strings, and
                // gameIdentifiers rejects any non-positive identifier.
                List<String> expected = gameIdentifiers(ends);
                TournamentGamePage pages = new TournamentGamePage(this, id, expected);
                model.loadPage(id, name, recordIds, records, ends, pages, page, page);
            } else {
                model.loadPage(id, name, capacity, recordIds, records, page, page);
            }
        } finally {
            endCall();
        }
    }

    /**
     * Ignored when the section is closed, while a download is open, or when the token is stale.
     * Otherwise the status becomes empty on rejection or the round text on success, and
     * stateCounter is not raised.
     */
    void onRefreshDone(boolean rejected, long tokenRevision, long tokenCounter) {
        if (!closed && !downloads.isOpen()
                && tokenRevision == offlineRevision
                && tokenCounter == stateCounter) {
            OnlineEventsText settings = model.getSettings();
            if (closed) {
                return;
            }
            statusKind = rejected ? STATUS_EMPTY : STATUS_ROUND;
            statusArgument = "";
            statusText = statusMessage(settings);
            notifyChanged();
        }
    }

    /**
     * Reports under a permit, so a closed section reports nothing and changes nothing. After
     * reporting, the download is discarded and the done status is set, unless the report closed
     * the section.
     */
    private void onFailure(String reason) {
        if (!beginCall()) {
            return;
        }
        try {
            model.reportFailure(reason);
        } finally {
            endCall();
        }
        if (closed) {
            return;
        }
        downloads.reset();
        OnlineEventsText settings = model.getSettings();
        if (closed) {
            return;
        }
        statusKind = STATUS_DONE;
        statusArgument = "";
        statusText = statusMessage(settings);
        stateCounter++;
        notifyChanged();
    }

    /**
     * Linear scans suffice because the list holds at most 500 entries.
     */
    private int indexOfTournament(long tournamentId) {
        for (int i = 0, size = offlineTournaments.size(); i < size; i++) {
            if (offlineTournaments.get(i).id() == tournamentId) {
                return i;
            }
        }
        return -1;
    }

    private SeatRecordView findTournament(long tournamentId) {
        for (SeatRecordView tournament : offlineTournaments) {
            if (tournament.id() == tournamentId) {
                return tournament;
            }
        }
        return null;
    }

    /**
     * Raising stateCounter here also makes outstanding refresh tokens stale.
     */
    private void resetStatus() {
        statusText = "";
        statusKind = STATUS_EMPTY;
        statusArgument = "";
        stateCounter++;
    }

    /**
     * Clears only the status set by the refresh or fetch that stored refreshMark; any later status
     * has moved the counter past the mark.
     */
    private void clearIfUnchanged() {
        if (stateCounter == refreshMark) {
            resetStatus();
        }
    }

    /**
     * Rebuilds the text from statusKind; an error-kind status is the prefix followed by
     * statusArgument.
     */
    private String statusMessage(OnlineEventsText settings) {
        if (statusKind == STATUS_EMPTY) {
            return "";
        }
        if (statusKind == STATUS_LOADING) {
            return settings.statusIdle();
        }
        if (statusKind == STATUS_ERROR) {
            return settings.statusPrefix() + statusArgument;
        }
        if (statusKind == STATUS_ROUND) {
            return settings.statusRound();
        }
        if (statusKind == STATUS_DONE) {
            return settings.statusDone();
        }
        // Kinds are only ever set from the constants above, so reaching this line means that
        // invariant is broken.
        throw new IllegalStateException("unknown Online Events status kind");
    }

    /**
     * Fixed copies are handed to the builder, which also validates the rows and may throw on a
     * bound or duplicate violation.
     */
    private OnlineEventsSnapshot buildSnapshot() {
        List<SeatRecordView> offline = List.copyOf(offlineTournaments);
        List<PlayerRecord> online = List.copyOf(onlineTournaments);
        List<OnlineEventRow> rows = List.copyOf(tableRows.values());
        return OnlineEventsSnapshots.buildSnapshot(model, offline, online, rows,
                statusText, showOffline, hasMorePages, revision);
    }

    /**
     * Throws when closed, which is why callers check closed first, including after model calls.
     * Example: at revision Long.MAX_VALUE the increment is refused rather than wrapping.
     */
    private void notifyChanged() {
        if (closed) {
            throw new IllegalStateException("the Online Events section is closed");
        }
        if (revision == Long.MAX_VALUE) {
            throw new IllegalStateException("the Online Events revision is exhausted");
        }
        revision++;
        for (OnlineEventsListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * Runs even when closed, though close has already emptied the listener list.
     */
    private void notifyFailure(Throwable cause) {
        for (OnlineEventsListener listener : listeners) {
            listener.onFailed(cause);
        }
    }

    /**
     * Clears listeners first so that no listener hears of the teardown. resetStatus raises
     * stateCounter, making pending refresh tokens stale. With no calls in progress the close
     * completes now; otherwise the last endCall completes it.
     */
    private void closeSection() {
        if (closed) {
            return;
        }
        closed = true;
        listeners.clear();
        downloads.reset();
        offlineTournaments.clear();
        onlineTournaments.clear();
        tableRows.clear();
        resetStatus();
        showOffline = false;
        hasMorePages = false;
        pageCursor = NO_KEY;
        if (pendingCalls == 0) {
            closeFuture.complete(null);
        }
    }

    /**
     * A closed section hands out no permits.
     */
    private boolean beginCall() {
        if (closed) {
            return false;
        }
        pendingCalls++;
        return true;
    }

    /**
     * Each permit must be returned exactly once; an extra release throws instead of letting the
     * count go negative.
     */
    private void endCall() {
        if (pendingCalls <= 0) {
            throw new IllegalStateException("the Online Events model-call count is unbalanced");
        }
        pendingCalls--;
        if (closed && pendingCalls == 0) {
            closeFuture.complete(null);
        }
    }

    private void ensureOpen() {
        if (closed) {
            throw closedError();
        }
    }

    private static IllegalStateException closedError() {
        return new IllegalStateException("the Online Events section is closed");
    }

    /** Returns the positive table identifiers of the given games as strings. */
    private static List<String> gameIdentifiers(List<GameEntry> games) {
        // List.copyOf rejects a null list or element. Example: identifiers 12 and 7 become "12"
        // and "7", and an identifier of 0 throws.
        List<GameEntry> checked = List.copyOf(Objects.requireNonNull(games, "games"));
        List<String> identifiers = new ArrayList<>(checked.size());
        for (GameEntry game : checked) {
            long id = game.identifier();
            if (id <= 0L) {
                throw new IllegalArgumentException(
                        "an original tournament game needs a positive table identifier");
            }
            identifiers.add(String.valueOf(id));
        }
        return List.copyOf(identifiers);
    }

    /**
     * Converts edited games to tournament rows; a zero table identifier becomes an empty string.
     */
    static List<TournamentRow> editedGames(List<GameEntry> games) {
        List<GameEntry> checked = List.copyOf(Objects.requireNonNull(games, "games"));
        List<TournamentRow> editedRows = new ArrayList<>(checked.size());
        for (GameEntry game : checked) {
            long id = game.identifier();
            if (id < 0L) {
                throw new IllegalArgumentException(
                        "an edited tournament game has a negative table identifier");
            }
            // Zero is the only identifier mapped to an empty string; negative identifiers throw.
            // Example: 17 becomes "17" and 0 becomes an empty string.
            String idText = id == 0L ? "" : String.valueOf(id);
            editedRows.add(new TournamentRow(
                    idText, game.seat(), game.name(), game.label()));
        }
        return List.copyOf(editedRows);
    }
}
