package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * What the Online Events section shows at one revision: the status line, whether offline
 * tournaments are shown, whether more pages follow, the visible table rows, the downloadable
 * tournaments and the online tournaments.
 */
public record OnlineEventsSnapshot(long revision, String statusText, boolean showOfflineTournaments,
        boolean hasMorePages, List<OnlineEventRow> rows, List<TournamentView> offlineTournaments,
        List<OnlineTournamentView> onlineTournaments) {

    public OnlineEventsSnapshot {
        rows = List.copyOf(rows);
        offlineTournaments = List.copyOf(offlineTournaments);
        onlineTournaments = List.copyOf(onlineTournaments);
    }

    /** The snapshot's revision, the same as {@link #revision()}. */
    public long version() {
        return revision;
    }

    /** The table rows shown, the same as {@link #rows()}. */
    public List<OnlineEventRow> tables() {
        return rows;
    }

    /** Whether only the live tables are listed, that is the offline tournaments are not shown. */
    public boolean liveTablesOnly() {
        return !showOfflineTournaments;
    }
}
