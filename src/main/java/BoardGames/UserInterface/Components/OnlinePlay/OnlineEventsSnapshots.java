package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Builds snapshots of the Online Events section and orders its table rows and tournaments.
 *
 * <p>A table-row list may contain at most {@link #MAX_ROWS} entries.</p>
 */
public final class OnlineEventsSnapshots {
    /** Maximum number of table rows accepted. */
    static final int MAX_ROWS = 4096;

    /**
     * Row states compared by the filter and the sort. Only state 2 stays visible without offline
     * tournaments, and state 1 sorts first.
     */
    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;
    static final int STATE_THREE = 3;

    private OnlineEventsSnapshots() {
    }

    /** Creates an empty snapshot with the given revision. */
    public static OnlineEventsSnapshot emptySnapshot(OnlinePlayView model, long revision) {
        return buildSnapshot(Objects.requireNonNull(model, "model"), List.of(), List.of(), List.of(),
                "", false, false, revision);
    }

    /**
     * Builds a snapshot from the model's texts and the supplied section data.
     *
     * <p>Rows are bounded, checked for uniqueness, filtered according to the offline visibility
     * flag and sorted. Offline tournaments are ordered using the model's seat count. A null status
     * text becomes empty.</p>
     *
     * @throws NullPointerException for a null model, list or row
     * @throws IllegalArgumentException for a row-bound or duplicate-key violation
     */
    public static OnlineEventsSnapshot buildSnapshot(OnlinePlayView model,
                                                     List<SeatRecordView> offlineTournaments,
                                                     List<PlayerRecord> onlineTournaments,
                                                     List<OnlineEventRow> tableRows,
                                                     String statusText,
                                                     boolean showOfflineTournaments,
                                                     boolean hasMorePages,
                                                     long revision) {
        OnlinePlayView checkedModel = Objects.requireNonNull(model, "model");
        List<SeatRecordView> offline = Objects.requireNonNull(
                offlineTournaments, "offlineTournaments");
        List<PlayerRecord> online = Objects.requireNonNull(
                onlineTournaments, "onlineTournaments");
        List<OnlineEventRow> rows = Objects.requireNonNull(tableRows, "tableRows");
        // The texts and seat count are read from the model on every build, so each snapshot
        // reflects the current settings.
        OnlineEventsText panel = checkedModel.getSettings();
        List<TournamentView> offlineViews = toTournamentViews(panel, offline, checkedModel.getSeatCount());
        List<OnlineTournamentView> onlineViews = toOnlineTournamentViews(panel, online);
        List<OnlineEventRow> visibleRows = filterRows(rows, showOfflineTournaments);
        String safeStatus = statusText == null ? "" : statusText;
        return new OnlineEventsSnapshot(revision, safeStatus, showOfflineTournaments, hasMorePages,
                visibleRows, offlineViews, onlineViews);
    }

    /**
     * Checks, filters and sorts a table-row list into a fresh unmodifiable list.
     *
     * <p>Unless offline tournaments are shown, only rows in state 2 are kept.</p>
     */
    public static List<OnlineEventRow> filterRows(List<OnlineEventRow> tableRows,
                                                  boolean showOfflineTournaments) {
        List<OnlineEventRow> rows = Objects.requireNonNull(tableRows, "rows");
        if (rows.size() > MAX_ROWS) {
            throw new IllegalArgumentException("the online events table list exceeds its bound");
        }
        // Uniqueness is checked over all rows, including those the filter drops, so a duplicate
        // hidden row still throws.
        HashSet<Long> seen = new HashSet<>();
        ArrayList<OnlineEventRow> visible = new ArrayList<>();
        for (OnlineEventRow row : rows) {
            if (!seen.add(row.id())) {
                throw new IllegalArgumentException("the online events table list repeats a table identifier");
            }
            boolean clientRow = row.state() == STATE_TWO;
            if (!showOfflineTournaments && !clientRow) {
                continue;
            }
            visible.add(row);
        }
        // Sorts the fresh list, leaving the caller's list in its original order.
        visible.sort(OnlineEventsSnapshots::compareRows);
        return List.copyOf(visible);
    }

    /**
     * Orders rows in state 1 first, then waiting rows, then the rest; within a rank rows in
     * state 2 come first, then higher identifiers.
     */
    private static int compareRows(OnlineEventRow left, OnlineEventRow right) {
        boolean leftFirst = left.state() == STATE_ONE;
        boolean rightFirst = right.state() == STATE_ONE;
        // State 1 ranks 0 even when the row is waiting; other waiting rows rank 1 and the rest
        // rank 2.
        int leftRank = leftFirst ? 0 : left.isWaiting() ? 1 : 2;
        int rightRank = rightFirst ? 0 : right.isWaiting() ? 1 : 2;
        if (leftRank != rightRank) {
            return Integer.compare(leftRank, rightRank);
        }
        boolean leftActive = left.state() == STATE_TWO;
        if (leftActive != (right.state() == STATE_TWO)) {
            return leftActive ? -1 : 1;
        }
        // The arguments are reversed so higher identifiers come first, for example 9 before 4.
        return Long.compare(right.id(), left.id());
    }

    /**
     * Builds presentation rows for the downloadable-tournament table.
     *
     * <p>Entries whose seat count matches {@code userSeats} rank above mismatched entries. Within
     * each seat-match rank rated tournaments come before unrated ones, and larger time controls
     * come first.</p>
     */
    public static List<TournamentView> toTournamentViews(OnlineEventsText text,
                                                         List<SeatRecordView> tournaments,
                                                         int userSeats) {
        OnlineEventsText panel = Objects.requireNonNull(text, "text");
        List<SeatRecordView> sourceTournaments = Objects.requireNonNull(tournaments, "tournaments");
        ArrayList<SeatRecordView> sorted = new ArrayList<>(sourceTournaments);
        // Sorts a copy, so the caller's list keeps its order.
        sorted.sort((left, right) -> compareTournaments(left, right, userSeats));
        ArrayList<TournamentView> views = new ArrayList<>(sorted.size());
        for (SeatRecordView tournament : sorted) {
            views.add(new TournamentView(
                    tournament.id(),
                    tournament.name(),
                    tournament.description() == null ? "" : tournament.description(),
                    panel.playersText(tournament.playerCount()),
                    panel.ratedText(tournament.rated()),
                    tournament.rated(),
                    panel.timeText(tournament.timeControl())));
        }
        return List.copyOf(views);
    }

    /** Builds presentation rows for the online-tournament status table. */
    public static List<OnlineTournamentView> toOnlineTournamentViews(OnlineEventsText text,
                                                                     List<PlayerRecord> tournaments) {
        OnlineEventsText panel = Objects.requireNonNull(text, "text");
        List<PlayerRecord> sourceTournaments = Objects.requireNonNull(tournaments, "tournaments");
        ArrayList<OnlineTournamentView> views = new ArrayList<>(sourceTournaments.size());
        for (PlayerRecord tournament : sourceTournaments) {
            views.add(new OnlineTournamentView(
                    tournament.id(),
                    tournament.name(),
                    panel.ratedText(tournament.isRated()),
                    panel.seatText(tournament.seat()),
                    panel.clockText(tournament.clock()),
                    tournament.clock(),
                    tournament.rounds(),
                    tournament.playerCount()));
        }
        return List.copyOf(views);
    }

    /** Compares two offline tournaments for display order. */
    public static int compareTournaments(SeatRecordView left, SeatRecordView right, int userSeats) {
        // A user seat count of zero matches nothing, so only rating and time control decide the
        // order.
        boolean seatRoom = userSeats != 0;
        boolean leftMatches = seatRoom && left.seats() == userSeats;
        boolean rightMatches = seatRoom && right.seats() == userSeats;
        if (leftMatches && !rightMatches) {
            return -1;
        }
        if (!leftMatches && rightMatches) {
            return 1;
        }
        boolean leftRated = left.rated();
        boolean rightRated = right.rated();
        if (leftRated && !rightRated) {
            return -1;
        }
        if (!leftRated && rightRated) {
            return 1;
        }
        // Reversed for descending time control, for example 600 before 300. Equal entries compare
        // as 0.
        return Integer.compare(right.timeControl(), left.timeControl());
    }
}
