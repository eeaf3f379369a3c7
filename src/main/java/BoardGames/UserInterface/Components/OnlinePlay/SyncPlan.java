package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** What an edit of a tournament's games changes: the tables to add back and the rows to apply. */
public record SyncPlan(List<Long> tableIds, List<TournamentRow> rows) {
    public SyncPlan {
        tableIds = List.copyOf(tableIds);
        rows = List.copyOf(rows);
    }

    /** A plan that changes nothing. */
    public boolean isEmpty() {
        return tableIds.isEmpty() && rows.isEmpty();
    }
}
