package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.Application.Session.GameSession;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.PackedMoveCodec;

import OnlineProtocol.Messages.Events.AnalysisBatchEvent;
import OnlineProtocol.Messages.Events.AnalysisBranchReply;
import OnlineProtocol.Messages.Events.AnalysisEntry;
import OnlineProtocol.Messages.Events.AnalysisMoveEvent;
import OnlineProtocol.Messages.Events.AnalysisStateEvent;
import OnlineProtocol.Messages.Events.AnalysisVariantEntry;
import OnlineProtocol.Messages.Events.AnnotationEvent;
import OnlineProtocol.Messages.Requests.ConvertToAnalysisMessage;
import OnlineProtocol.Messages.Requests.CreateAnalysisBranchMessage;
import OnlineProtocol.Messages.Requests.ListAnalysisBranchesMessage;
import OnlineProtocol.Messages.Requests.LookupAnalysisBranchesMessage;
import OnlineProtocol.Messages.Requests.ResetAnalysisMessage;
import OnlineProtocol.Messages.Requests.SendMoveMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisBaseMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisCursorMessage;
import OnlineProtocol.Messages.Requests.SetAnalysisPositionMessage;
import OnlineProtocol.Messages.Requests.SwitchAnalysisBranchMessage;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.shorts.ShortArrayList;

import java.util.List;
import java.util.Objects;

/**
 * Keeps the local game records in step with the server's online analysis state.
 *
 * <p>It tracks the server's per-table analysis cursors and branch ids, renames locally created
 * variants once the server has assigned them a branch, and applies inbound state, branch, move and
 * annotation events to the local records. All sending, record updates and board refreshes go through
 * the {@link OnlineAnalysisHost}.
 */
final class OnlineAnalysisSync {
    /** Largest packed move history accepted from the server; longer payloads are ignored. */
    static final int MAX_MOVES = 10_000;
    /** Prefix of the local variant names that stand for server analysis branches. */
    private static final String BRANCH_PREFIX = "OP_BRANCH_";
    private final GameSession session;
    private final OnlineAnalysisHost host;
    /** Per-table cache of variant names by analysis branch id. */
    private final Long2ObjectOpenHashMap<Int2ObjectOpenHashMap<String>> branchNamesByTable = new Long2ObjectOpenHashMap<>();
    /** Locally-created variants, by request id, waiting for the server's branch so they can be renamed canonically. */
    private final Long2ObjectOpenHashMap<ExitCleanup> pendingRenames = new Long2ObjectOpenHashMap<>();
    // Tracking for check-before-send optimization (no entry means safe to send).
    private final Long2IntOpenHashMap mainPositions = new Long2IntOpenHashMap();
    private final Long2IntOpenHashMap variantPositions = new Long2IntOpenHashMap();
    private final Long2IntOpenHashMap branchIds = new Long2IntOpenHashMap();
    private final Long2IntOpenHashMap variantMoveCounts = new Long2IntOpenHashMap();
    /** Desired local variant cursors that should be retried after an async branch switch or history apply. */
    private final Long2ObjectOpenHashMap<ShutdownHook> pendingCursors = new Long2ObjectOpenHashMap<>();
    /**
     * True while a server-driven cursor change is being applied, so the resulting callbacks
     * ({@link #onVariantChanged}, {@link #onCursorChanged}) do not echo the edit back to the server.
     */
    private boolean applyingCursor;

    OnlineAnalysisSync(final GameSession session, final OnlineAnalysisHost host) {
        this.session = Objects.requireNonNull(session);
        this.host = Objects.requireNonNull(host);
    }

    // Outgoing request bodies.

    /** True when an analysis branch id is known for {@code tableId}. */
    boolean hasBranchId(final long tableId) {
        return branchIds.containsKey(tableId);
    }

    /** Requests the branch list for a table whose branch id is not known yet. */
    void requestBranchListIfMissing(final long tableId) {
        if (!hasBranchId(tableId)) {
            listAnalysisBranches(tableId);
        }
    }

    /** Asks the server to convert the table to analysis. */
    void convertToAnalysis(final long tableId) {
        // Every outbound request is dropped without queuing when online play is inactive; the same
        // guard opens each sender below.
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final var msg = new ConvertToAnalysisMessage(tableId);
        host.sendMessage(msg, "OnlinePlayConvertToAnalysis"); //$NON-NLS-1$
    }

    /** Asks the server to create an analysis branch with the given name. */
    void createAnalysisBranch(final long tableId, final String variantName) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        if (!isValidVariantName(variantName)) {
            return;
        }
        // No pendingRenames entry is made here, so the reply to this request renames no local
        // variant.
        final long requestId = host.nextRequestId();
        final var msg = new CreateAnalysisBranchMessage(tableId, variantName, requestId);
        host.sendMessage(msg, "OnlinePlayCreateAnalysisBranch"); //$NON-NLS-1$
    }

    /** Requests the current list of analysis branches of a table. */
    void listAnalysisBranches(final long tableId) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new ListAnalysisBranchesMessage(tableId, requestId);
        host.sendMessage(msg, "OnlinePlayListAnalysisBranches"); //$NON-NLS-1$
    }

    /** Looks up the analysis branches of several tables in one request. */
    void lookupAnalysisBranches(final long[] tableIds) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new LookupAnalysisBranchesMessage(requestId, tableIds);
        host.sendMessage(msg, "OnlinePlayLookupAnalysisBranchesBatch"); //$NON-NLS-1$
    }

    void setAnalysisPosition(final long tableId, final int moveNumber) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new SetAnalysisPositionMessage(tableId, moveNumber, requestId);
        host.sendMessage(msg, "OnlinePlaySetAnalysisPosition"); //$NON-NLS-1$
    }

    void setAnalysisBase(final long tableId, final int baseTerritory, final boolean baseClaim) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new SetAnalysisBaseMessage(tableId, baseTerritory, baseClaim, requestId);
        host.sendMessage(msg, "OnlinePlaySetAnalysisBase"); //$NON-NLS-1$
    }

    void setAnalysisCursor(final long tableId, final int position) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new SetAnalysisCursorMessage(tableId, position, requestId);
        host.sendMessage(msg, "OnlinePlaySetAnalysisCursor"); //$NON-NLS-1$
    }

    void switchAnalysisBranch(final long tableId, final int analysisBranchId) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new SwitchAnalysisBranchMessage(tableId, analysisBranchId, requestId);
        host.sendMessage(msg, "OnlinePlaySwitchAnalysisBranch"); //$NON-NLS-1$
    }

    void resetAnalysis(final long tableId) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new ResetAnalysisMessage(tableId, requestId);
        host.sendMessage(msg, "OnlinePlayResetAnalysis"); //$NON-NLS-1$
    }

    void sendMove(final long tableId, final short move, final String traceTag) {
        if (!host.isOnlinePlayActive()) {
            return;
        }
        final long requestId = host.nextRequestId();
        final var msg = new SendMoveMessage(tableId, move, requestId);
        host.sendMessage(msg, traceTag);
    }

    // Inbound dispatch.

    /** Applies the server's analysis state of a table: cursors, branch id and the branch's moves. */
    void onAnalysisState(final AnalysisStateEvent message) {
        if (message == null) {
            return;
        }
        final long tableId = message.getTableId();
        final var record = host.loadGame(tableId);
        if (record == null) {
            return;
        }
        // An oversized variant history rejects the whole event before any cached cursor or branch
        // id is overwritten.
        if (isHistoryTooLong(message.getVariantMoves(), "variant")) { //$NON-NLS-1$
            return;
        }
        // These cached values drive the check-before-send tests in onCursorChanged,
        // isMainLinePosition and isVariantAtPosition.
        mainPositions.put(message.getTableId(), message.getMainCursor());
        variantPositions.put(message.getTableId(), message.getVariantCursor());
        branchIds.put(message.getTableId(), message.getAnalysisBranchId());
        // A null variant history counts as zero moves, the same as an empty one.
        variantMoveCounts.put(message.getTableId(), message.getVariantMoves() != null ? message.getVariantMoves().size() : 0);
        final String branchName = branchName(message.getTableId(), message.getAnalysisBranchId());
        // The server's main cursor is the branch point the variant is rebuilt from.
        loadVariantMoves(record, branchName, message.getMainCursor(), message.getVariantMoves());
        host.updateGame(record);
        // Identity comparison: only the record currently shown gets its variant and cursor moved.
        if (session.getRecordView().getRecord() == record) {
            // Only the record on screen gets its cursor moved.
            applyCursorSelection(message, record, branchName);
        }
        // Apply any pending variant cursor (from variant change fired before server responded).
        final var pending = pendingCursors.get(message.getTableId());
        // A queued cursor is used only once the server reports the branch it was queued for;
        // otherwise it waits for a later state event. It is re-sent only when the server's cursor
        // differs.
        if (pending != null && pending.getAnalysisBranchId() == message.getAnalysisBranchId()) {
            pendingCursors.remove(message.getTableId());
            if (pending.getCursor() != message.getVariantCursor()) {
                setAnalysisCursor(message.getTableId(), pending.getCursor());
            }
        }
        host.refreshBoard();
    }

    private void applyCursorSelection(final AnalysisStateEvent message,
                                      final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record,
                                      final String branchName) {
        // An absent or empty variant history selects the main line at the main cursor. Otherwise
        // the variant cursor is clamped to the local move count, e.g. server cursor 12 with 9
        // decoded moves selects 9.
        final var selectedVariant = message.getVariantMoves() == null || message.getVariantMoves().isEmpty() ? "main" : branchName; //$NON-NLS-1$
        final int selectedCursor = "main".equals(selectedVariant) ? message.getMainCursor() : Math.min(message.getVariantCursor(), record.getMoveCount(branchName)); //$NON-NLS-1$
        // A failure is logged so that onAnalysisState still applies pending cursors and refreshes
        // the board.
        try {
            applyCursorQuietly(record, selectedVariant, selectedCursor);
        } catch (final Exception exception) {
            host.logError("AnalysisStateEvent cursor selection failed for table " + message.getTableId(), exception); //$NON-NLS-1$
        }
    }

    void onBranchReply(final AnalysisBranchReply message) {
        if (message == null) {
            return;
        }
        // Branch ids and names are registered even when the reply answers no pending rename.
        registerBranchVariants(message.getTableId(), message.getAnalysisBranchId(), message.getVariants());
        // The entry is removed before matching, so a reply without the requested name still
        // consumes it.
        final var pending = pendingRenames.remove(message.getRequestId());
        if (pending == null) {
            host.refreshBoard();
            return;
        }
        final int matchingMoveIndex = findMatchingMoveIndex(pending, message);
        // Zero means the requested name was not in the reply; the local variant keeps its name and
        // no refresh happens here.
        if (matchingMoveIndex == 0) {
            return;
        }
        final long tableId = pending.getTableId();
        final var record = host.loadGame(tableId);
        if (record == null) {
            return;
        }
        // The value is the branch id of the matching variant, so the canonical name ends in that
        // id.
        final String canonicalName = branchName(pending.getTableId(), matchingMoveIndex);
        renamePendingVariant(record, pending, canonicalName);
        // Switch the server to the branch that now stands for the renamed local variant.
        if (host.isOnlinePlayActive()) {
            // Sent without a trace tag, bypassing switchAnalysisBranch.
            final var msg = new SwitchAnalysisBranchMessage(pending.getTableId(), matchingMoveIndex, host.nextRequestId());
            host.sendMessage(msg);
        }
        host.refreshBoard();
    }

    void onMoveAccepted(final AnalysisMoveEvent message) {
        if (message == null || message.getVariant() == null) {
            return;
        }
        final var variant = message.getVariant();
        registerBranchVariants(message.getTableId(), message.getAnalysisBranchId(), List.of(variant));
        // Only the local player's own moves can complete a pending rename; other colours just
        // refresh.
        if (message.getColor() != host.getLocalColor()) {
            host.refreshBoard();
            return;
        }
        // get rather than remove: an entry that does not match this table and name stays pending
        // for a later reply.
        final var pending = pendingRenames.get(message.getRequestId());
        if (pending == null) {
            host.refreshBoard();
            return;
        }
        if (pending.getTableId() != message.getTableId() || !pending.getRequestedName().equals(variant.getName())) {
            host.refreshBoard();
            return;
        }
        pendingRenames.remove(message.getRequestId());
        final var record = host.loadGame(pending.getTableId());
        if (record == null) {
            return;
        }
        final int moveIndex = variant.getAnalysisBranchId();
        final String canonicalName = branchName(pending.getTableId(), moveIndex);
        renamePendingVariant(record, pending, canonicalName);
        if (host.isOnlinePlayActive()) {
            final var msg = new SwitchAnalysisBranchMessage(pending.getTableId(), moveIndex, host.nextRequestId());
            host.sendMessage(msg);
        }
        host.refreshBoard();
    }

    /**
     * Returns the branch id of the first variant whose name equals the requested name, or 0 when
     * there is none or the list is null. A branch id of 0 cannot be told apart from no match.
     */
    private static int findMatchingMoveIndex(final ExitCleanup pending, final AnalysisBranchReply message) {
        if (message.getVariants() == null) {
            return 0;
        }
        for (final var variant : message.getVariants()) {
            if (variant != null && pending.getRequestedName().equals(variant.getName())) {
                return variant.getAnalysisBranchId();
            }
        }
        return 0;
    }

    private void renamePendingVariant(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record,
                                      final ExitCleanup pending, final String canonicalName) {
        try {
            // Skipped when the local variant is gone or already has the canonical name; updateGame
            // runs only after a real rename.
            if (record.hasVariant(pending.getLocalName()) && !pending.getLocalName().equals(canonicalName)) {
                record.renameVariant(pending.getLocalName(), canonicalName);
                host.updateGame(record);
            }
        } catch (final Exception exception) {
            host.logError("Failed to rename pending local variant " + pending.getLocalName() //$NON-NLS-1$
                + " to canonical " + canonicalName + " for table " + pending.getTableId(), exception); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    void onAnalysisBatch(final AnalysisBatchEvent message) {
        if (message == null || message.getEntries() == null) {
            return;
        }
        applyAnalysisEntries(message.getEntries());
        host.refreshBoard();
    }

    /**
     * Registers the branch ids and variant names of each entry without selecting a variant;
     * refreshBoard is left to the caller.
     */
    void applyAnalysisEntries(final List<AnalysisEntry> entries) {
        if (entries == null) {
            return;
        }
        for (final var entry : entries) {
            if (entry != null) {
                registerBranchVariants(entry.getTableId(), entry.getAnalysisBranchId(), entry.getVariants());
            }
        }
    }

    /**
     * The table's cached branch id is overwritten with nextAnalysisBranchId even when variants is
     * null.
     */
    private void registerBranchVariants(final long tableId, final int nextAnalysisBranchId,
                                        final List<AnalysisVariantEntry> variants) {
        branchIds.put(tableId, nextAnalysisBranchId);
        if (variants == null) {
            return;
        }
        for (final var variant : variants) {
            if (variant != null) {
                // The result is discarded; the call only caches the name for the branch id.
                branchName(tableId, variant.getAnalysisBranchId());
            }
        }
    }

    void applyAnnotation(final AnnotationEvent message) {
        if (message == null || message.getAnnotation() == null) {
            return;
        }
        final long tableId = message.getTableId();
        final var record = host.loadGame(tableId);
        if (record == null) {
            return;
        }
        final int moveNumber = message.getMoveIndex();
        // Branch id 0 addresses the main line.
        final String variant = message.getAnalysisBranchId() == 0 ? "main" : branchName(message.getTableId(), message.getAnalysisBranchId()); //$NON-NLS-1$
        // Move indexes are 1-based; 0 or anything past the variant's last move is ignored.
        if (moveNumber < 1 || moveNumber > record.getMoveCount(variant)) {
            return;
        }
        try {
            final var move = record.getMove(variant, moveNumber);
            move.setAnnotation(message.getAnnotation());
            host.updateGame(record);
            host.refreshBoard();
        } catch (final Exception exception) {
            host.logError("Failed to apply analysis annotation at moveIndex " + moveNumber //$NON-NLS-1$
                + " on variant " + variant + " for table " + message.getTableId(), exception); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Outbound variant chooser change. A branch variant switches the server's branch; any other
     * name asks the server to create a branch and is renamed to the canonical name once the server
     * replies, using pendingRenames.
     */
    void onVariantChanged(final String variant) {
        // Echoes of server-driven changes are suppressed, and the main line never creates or
        // switches a branch.
        if (applyingCursor || !host.isOnlinePlayActive() || variant == null || "main".equals(variant)) { //$NON-NLS-1$
            return;
        }
        final var record = session.getRecordView().getRecord();
        final var tableId = host.findTableId(record);
        if (tableId == null || !host.isTableLoaded(tableId) || !host.isTableReady(tableId) || !host.isTableActive(tableId)) {
            return;
        }
        if (variant.startsWith(BRANCH_PREFIX)) {
            final int branchId = parseBranchId(variant);
            // An unparsable branch name yields 0 and is ignored. A branch the server is already on
            // is not switched again.
            if (branchId == 0 || branchIds.get((long) tableId) == branchId) {
                return;
            }
            switchAnalysisBranch(tableId, branchId);
        } else {
            if (!isValidVariantName(variant)) {
                return;
            }
            final long requestId = host.nextRequestId();
            // Keyed by request id so the reply or accepted move carrying that id can find the
            // variant to rename.
            pendingRenames.put(requestId, new ExitCleanup(tableId, variant, variant));
            // Sent here rather than through createAnalysisBranch, which would draw a new request
            // id that does not match the pendingRenames key.
            final var msg = new CreateAnalysisBranchMessage(tableId, variant, requestId);
            host.sendMessage(msg, "OnlinePlayCreateAnalysisBranch"); //$NON-NLS-1$
        }
    }

    private static boolean isValidVariantName(final String variant) {
        final int length = variant == null ? 0 : variant.length();
        return variant == null || variant.codePointCount(0, length) <= 128;
    }

    /** Outbound cursor change. Checks local state to avoid echo loops. */
    void onCursorChanged(final int moveNumber) {
        if (applyingCursor) {
            return;
        }
        final var record = session.getRecordView().getRecord();
        final var tableId = host.findTableId(record);
        // This is the private helper, which needs the table both ready and active.
        if (tableId == null || !host.isTableLoaded(tableId) || !isTableReady(tableId)) {
            return;
        }
        final var receiver = (long) tableId;
        final var viewerVariant = session.getRecordView().getVariantName();
        if ("main".equals(viewerVariant)) { //$NON-NLS-1$
            // containsKey is checked first because absent keys read as 0. The send is skipped only
            // when the server is already at this main cursor with no variant.
            final boolean alreadyInMainLine = mainPositions.containsKey(receiver)
                && mainPositions.get(receiver) == moveNumber
                && variantPositions.get(receiver) == 0
                && variantMoveCounts.get(receiver) == 0;
            if (!alreadyInMainLine) {
                setAnalysisPosition(tableId, moveNumber);
            }
        } else if (viewerVariant != null && viewerVariant.startsWith(BRANCH_PREFIX)) {
            final int analysisBranchId = parseBranchId(viewerVariant);
            if (analysisBranchId == 0) {
                return;
            }
            // When the server is on another branch, the cursor is queued and the branch switched
            // first.
            if (branchIds.get(receiver) != analysisBranchId) {
                if (!host.isTableActive((long) tableId)) {
                    return;
                }
                // The cursor is sent from onAnalysisState() once the server has switched branches.
                pendingCursors.put(receiver, new ShutdownHook(analysisBranchId, moveNumber));
                switchAnalysisBranch(tableId, analysisBranchId);
                return;
            }
            // Skipped when the server already has this variant cursor.
            if (variantPositions.containsKey(receiver) && variantPositions.get(receiver) == moveNumber) {
                return;
            }
            setAnalysisCursor(tableId, moveNumber);
        }
    }

    // Availability / position queries.

    /**
     * Whether the variant chooser may switch to {@code variant}. The main line, tables without an
     * online id and disconnected sessions are always allowed.
     */
    boolean isVariantSelectable(final String variant) {
        // While a server-driven change is applied, or when not connected, any variant may be
        // chosen.
        if (applyingCursor || !host.isConnected()) {
            return true;
        }
        final var record = session.getRecordView().getRecord();
        final var tableId = host.findTableId(record);
        if (tableId == null) {
            return true;
        }
        if (variant == null) {
            return false;
        }
        if ("main".equals(variant)) { //$NON-NLS-1$
            return true;
        }
        return host.isTableLoaded(tableId) && host.isTableReady(tableId) && host.isTableActive(tableId);
    }

    boolean isDisconnected() {
        return !host.isConnected();
    }

    boolean isMainLinePosition(final long tableId) {
        // With no server state for the table yet, the session's own last-move test decides.
        if (!mainPositions.containsKey(tableId)) {
            return session.isAtLastMove();
        }
        if (variantPositions.get(tableId) != 0) {
            return false;
        }
        if (variantMoveCounts.get(tableId) != 0) {
            return false;
        }
        return session.getMoveIndex() == mainPositions.get(tableId);
    }

    boolean isVariantAtPosition(final long tableId, final String variantName) {
        final int analysisBranchId = parseBranchId(variantName);
        if (analysisBranchId == 0) {
            return false;
        }
        // An unknown table reads as branch 0, which never equals the nonzero id reaching this
        // point.
        if (branchIds.get(tableId) != analysisBranchId) {
            return false;
        }
        if (!variantPositions.containsKey(tableId)) {
            return false;
        }
        return session.getMoveIndex() == variantPositions.get(tableId);
    }

    /** True when the host reports the table both ready and active. */
    private boolean isTableReady(final long tableId) {
        return host.isTableReady(tableId) && host.isTableActive(tableId);
    }

    /**
     * Returns 0 for null, a name without the prefix, or an unparsable suffix, e.g. "OP_BRANCH_7"
     * gives 7 and "OP_BRANCH_x" gives 0.
     */
    private int parseBranchId(final String variantName) {
        if (variantName == null || !variantName.startsWith(BRANCH_PREFIX)) {
            return 0;
        }
        try {
            return Integer.parseInt(variantName.substring(BRANCH_PREFIX.length()));
        } catch (final Exception exception) {
            host.logError("Failed to parse online branch id from variant '" + variantName + "'", exception); //$NON-NLS-1$ //$NON-NLS-2$
            return 0;
        }
    }

    // Record / UI mutation helpers.

    /**
     * Switches variant and cursor without triggering outbound sync callbacks (applyingCursor flag).
     */
    void applyCursorQuietly(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, final String variant,
                          final int moveIndex) {
        // finally clears the flag even when setVariantCursor throws, so later user edits are still
        // sent.
        applyingCursor = true;
        try {
            host.setVariantCursor(record, variant, moveIndex);
        } finally {
            applyingCursor = false;
        }
    }

    void loadMainLine(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record,
                      final ShortArrayList packedMoves) {
        // An oversized history leaves the main line untouched. A null or empty one clears it and
        // leaves it empty.
        if (isHistoryTooLong(packedMoves, "main-line")) { //$NON-NLS-1$
            return;
        }
        record.clearMainLine();
        if (packedMoves == null || packedMoves.isEmpty()) {
            return;
        }
        final var info = session.getGameContext().getGameType();
        // The position is advanced with each move, so every packed move is decoded against the
        // position it is played from.
        final var position = record.getStartNode().getPosition();
        final var moverColour = info.getMoverColour();
        // A move that fails to decode stops the replay, leaving the moves applied so far.
        for (var i = 0; i < packedMoves.size(); i++) {
            try {
                // Packed moves are unsigned 16-bit values, e.g. (short) -1 decodes as 65535.
                final var move = PackedMoveCodec.decode(
                    Short.toUnsignedInt(packedMoves.getShort(i)), info, moverColour, position);
                position.applyMove(move);
                record.appendMove("main", move); //$NON-NLS-1$
            } catch (final Exception exception) {
                host.logError("Failed to apply packed move at index " + i, exception); //$NON-NLS-1$
                return;
            }
        }
    }

    /** Appends a packed move to the end of {@code variant}. */
    boolean appendMove(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, final String variant,
                       final short packedMove) {
        return tryAppendMove(record, variant, packedMove);
    }

    /** Appends a packed move, or asks the host to resync the table when it cannot be applied. */
    boolean appendMoveOrResync(final long tableId, final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record,
                               final String variant, final short packedMove) {
        if (tryAppendMove(record, variant, packedMove)) {
            return true;
        }
        host.resyncTable(tableId);
        return false;
    }

    private boolean tryAppendMove(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, final String variant,
                                  final short packedMove) {
        final var info = session.getGameContext().getGameType();
        final int moveIndex = record.getMoveCount(variant);
        // The move is decoded against the position at the variant's end; an empty variant uses the
        // start position.
        final var position = moveIndex == 0 ? record.getStartNode().getPosition() : record.getNode(variant, moveIndex).getPosition();
        final var moverColour = info.getMoverColour();
        try {
            final var move = PackedMoveCodec.decode(Short.toUnsignedInt(packedMove), info, moverColour, position);
            record.appendMove(variant, move);
            return true;
        } catch (final Exception exception) {
            host.logError("Failed to append packed move to variant " + variant, exception); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Names are cached per table and branch id, so the same id always yields the same String, e.g.
     * id 7 gives "OP_BRANCH_7".
     */
    private String branchName(final long tableId, final int analysisBranchId) {
        var byBranchId = branchNamesByTable.get(tableId);
        if (byBranchId == null) {
            byBranchId = new Int2ObjectOpenHashMap<>();
            branchNamesByTable.put(tableId, byBranchId);
        }
        final var existing = byBranchId.get(analysisBranchId);
        if (existing != null) {
            return existing;
        }
        final var name = BRANCH_PREFIX + analysisBranchId;
        byBranchId.put(analysisBranchId, name);
        return name;
    }

    /**
     * Rebuilds a named variant from a packed move history. Any existing variant of that name is
     * removed; the first move opens the variant off the main line at {@code branchPoint} and the
     * remaining moves are appended to it.
     */
    private void loadVariantMoves(final BoardGamesCore.GameRecord.RecordTypes.RecordSummary record, final String variant,
                                  final int branchPoint, final ShortArrayList packedMoves) {
        if (isHistoryTooLong(packedMoves, "variant")) { //$NON-NLS-1$
            return;
        }
        // The old variant is removed first, so an empty history leaves no variant of this name.
        if (record.hasVariant(variant)) {
            record.removeVariant(variant);
        }
        if (packedMoves == null || packedMoves.isEmpty()) {
            return;
        }
        final var info = session.getGameContext().getGameType();
        final var position = record.getNode("main", branchPoint).getPosition(); //$NON-NLS-1$
        final var moverColour = info.getMoverColour();
        try {
            final var firstMove = PackedMoveCodec.decode(
                Short.toUnsignedInt(packedMoves.getShort(0)), info, moverColour, position);
            position.applyMove(firstMove);
            // The branch point is clamped to at least 1, e.g. 0 becomes 1.
            record.addVariant(variant, Math.max(1, branchPoint), "main", firstMove, Colour.DEFAULT); //$NON-NLS-1$
        } catch (final Exception exception) {
            host.logError("Failed to apply first variant move", exception); //$NON-NLS-1$
            return;
        }
        // If the first move fails, no variant is created; a later failure keeps the moves decoded
        // so far.
        for (var i = 1; i < packedMoves.size(); i++) {
            try {
                final var move = PackedMoveCodec.decode(
                    Short.toUnsignedInt(packedMoves.getShort(i)), info, moverColour, position);
                position.applyMove(move);
                record.appendMove(variant, move);
            } catch (final Exception exception) {
                host.logError("Failed to apply packed variant move at index " + i, exception); //$NON-NLS-1$
                return;
            }
        }
    }

    /** Returns true, and logs, when a packed payload is oversized and must be ignored. */
    private boolean isHistoryTooLong(final ShortArrayList packedMoves, final String kind) {
        // The limit is inclusive: 10_000 moves are accepted and 10_001 are refused.
        if (packedMoves != null && packedMoves.size() > MAX_MOVES) {
            host.logMessage("Refusing oversized " + kind + " move history (" + packedMoves.size() + " moves)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            return true;
        }
        return false;
    }
}
