package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * One leaderboard board as the ratings panel shows it: the revision it was published at, the
 * rating category, the player's own rating (whether rated, and its text), the rating history, the
 * visible leaderboard rows, the zero-based first row of the page, whether a further page exists,
 * and the page range as text. Two boards with the same content and revision are equal.
 */
public record LeaderboardState(long revision, int categoryIndex, boolean rated, String ratingText,
        List<HistoryEntry> historyEntries, List<LeaderboardRowView> rows, int pageIndex, boolean hasNextPage,
        String pageRangeText) {

    public LeaderboardState {
        historyEntries = List.copyOf(historyEntries);
        rows = List.copyOf(rows);
    }

    public long getRevision() {
        return revision;
    }

    /** The same board stamped with another revision. */
    public LeaderboardState withRevision(long newRevision) {
        return new LeaderboardState(newRevision, categoryIndex, rated, ratingText, historyEntries, rows, pageIndex,
                hasNextPage, pageRangeText);
    }
}
