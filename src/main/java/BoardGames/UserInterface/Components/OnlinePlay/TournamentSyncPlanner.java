package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * Sync planner for the online-play tournament browser.
 *
 * <p>{@link #plan(List, List)} splits a fetched row snapshot into rows that
 * are hydrated directly and known table ids that are still missing from it.
 *
 * <p>A plan is applied through {@link #applyPlanWhile} one item at a time.
 * The model's session epoch is compared before every item; a mismatch
 * reports an error on the model and aborts the plan. A closed session also
 * aborts the plan between model writes.
 */
public final class TournamentSyncPlanner {

    private TournamentSyncPlanner() {
    }

    /**
     * Computes the plan for one sync workflow run.
     *
     * <p>Rows with a primary id are kept for hydration in list order. The
     * table ids of all other rows count as present; every entry of
     * {@code beforeTableIds} that is not present and parses as a
     * {@code long} becomes a table id of the plan, in its original order.
     *
     * @param beforeTableIds the table ids known before the sync.
     * @param afterRows the freshly fetched tournament rows.
     * @return a {@link SyncPlan} carrying the table ids and the hydrated rows.
     * @throws NullPointerException when either argument is {@code null}.
     */
    public static SyncPlan plan(List<String> beforeTableIds,
                                List<TournamentRow> afterRows) {
        List<String> checkedIds = Objects.requireNonNull(beforeTableIds, "beforeTableIds");
        List<TournamentRow> checkedRows = Objects.requireNonNull(afterRows, "afterRows");
        HashSet<String> presentTableIds = new HashSet<>();
        ArrayList<TournamentRow> hydrateRows = new ArrayList<>();
        for (TournamentRow row : checkedRows) {
            // Rows without a primary id are never hydrated. They only mark their table id as
            // present.
            if (row.hasPrimaryId()) {
                hydrateRows.add(row);
            } else {
                presentTableIds.add(row.tableId());
            }
        }
        ArrayList<Long> tableIds = new ArrayList<>();
        for (String beforeId : checkedIds) {
            // Presence is compared as exact strings, so "012" does not match a present "12". Nulls
            // are dropped here because parseId would fail on them.
            if (beforeId == null || presentTableIds.contains(beforeId)) {
                continue;
            }
            // Empty, non-numeric or out-of-range ids are dropped without error, e.g. "12" becomes
            // 12 while "abc" is skipped. Duplicate entries yield duplicate table ids.
            Long tableId = parseId(beforeId);
            if (tableId == null) {
                continue;
            }
            tableIds.add(tableId);
        }
        return new SyncPlan(tableIds, hydrateRows);
    }

    /**
     * Applies {@code plan} to {@code model} with tournament id {@code 0}
     * and a session that is always open.
     *
     * @param model the model to update.
     * @param plan the plan to apply.
     * @param epoch the model epoch at the time the plan was built.
     * @return a {@link SyncResult} that summarizes the apply attempt.
     * @throws NullPointerException when {@code model} or {@code plan} is {@code null}.
     */
    static SyncResult applyPlan(TournamentModel model, SyncPlan plan, long epoch) {
        return applyPlanFrom(Objects.requireNonNull(model, "model"),
                Objects.requireNonNull(plan, "plan"), epoch, 0L);
    }

    static SyncResult applyPlanFrom(TournamentModel model, SyncPlan plan,
                                    long epoch, long tournamentId) {
        return applyPlanWhile(model, plan, epoch, tournamentId, AlwaysOpen.ALWAYS_TRUE);
    }

    /**
     * Applies a sync plan one item at a time, aborting between writes
     * when the session is closed or when the model's session epoch
     * moves away from {@code epoch}.
     *
     * @param model the model to update.
     * @param plan the plan to apply.
     * @param epoch the model session epoch at the time the plan was built.
     * @param tournamentId the tournament id passed to the model commands.
     * @param open supplies whether the current model/session still accepts writes.
     * @return a {@link SyncResult} that summarizes the apply attempt.
     * @throws NullPointerException when {@code model}, {@code plan}, or
     *         {@code open} is {@code null}.
     */
    public static SyncResult applyPlanWhile(TournamentModel model, SyncPlan plan,
                                            long epoch, long tournamentId, BooleanSupplier open) {
        TournamentModel checkedModel = Objects.requireNonNull(model, "model");
        SyncPlan checkedPlan = Objects.requireNonNull(plan, "plan");
        BooleanSupplier isOpen = Objects.requireNonNull(open, "open");
        int tableCount = 0;
        int rowCount = 0;
        int rejectedCount = 0;
        for (Long tableId : checkedPlan.tableIds()) {
            // A closed session aborts silently. Only an epoch change reports an error on the
            // model.
            if (!isOpen.getAsBoolean()) {
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            long modelEpoch = checkedModel.sessionEpoch();
            // The epoch is checked before every write, so a session restarted mid-plan stops
            // further writes to the new session.
            if (modelEpoch != epoch) {
                checkedModel.showError(epochMismatchMessage(tournamentId, epoch, modelEpoch));
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            boolean applied = checkedModel.addTable(tournamentId, tableId);
            // Checked again after the write: an item whose write coincided with closing is counted
            // neither as applied nor as rejected.
            if (!isOpen.getAsBoolean()) {
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            if (applied) {
                tableCount++;
            } else {
                rejectedCount++;
            }
        }
        // Tables are applied before rows, so an abort during the tables means no row is attempted.
        for (TournamentRow row : checkedPlan.rows()) {
            if (!isOpen.getAsBoolean()) {
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            long modelEpoch = checkedModel.sessionEpoch();
            if (modelEpoch != epoch) {
                checkedModel.showError(epochMismatchMessage(tournamentId, epoch, modelEpoch));
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            boolean applied = checkedModel.applyRow(tournamentId, row.primaryId(),
                    row.name(), row.status());
            if (!isOpen.getAsBoolean()) {
                return new SyncResult(tableCount, rowCount, rejectedCount, true);
            }
            if (applied) {
                rowCount++;
            } else {
                rejectedCount++;
            }
        }
        // Only a run that reaches this point reports not aborted.
        return new SyncResult(tableCount, rowCount, rejectedCount, false);
    }

    private static String epochMismatchMessage(long tournamentId, long expectedEpoch, long actualEpoch) {
        return "Tournament change sync abandoned on tournamentId=" + tournamentId
                + ": session epoch moved from " + expectedEpoch + " to " + actualEpoch;
    }

    private static Long parseId(String beforeId) {
        // An empty id returns null, the same as any text Long.parseLong rejects.
        if (beforeId.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(beforeId);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
