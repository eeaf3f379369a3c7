package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import java.util.List;
import java.util.Objects;

/**
 * The rows of the leaderboard list at one revision. Each row is keyed by its player's id; the
 * list is replaced as a whole when a newer board arrives.
 */
public final class RatingsLeaderboard implements ListModel {
    private final long revision;
    private final List<LeaderboardRowView> rows;

    private RatingsLeaderboard(long revision, List<LeaderboardRowView> rows) {
        this.revision = revision;
        this.rows = List.copyOf(rows);
    }

    public static RatingsLeaderboard create(long revision, List<LeaderboardRowView> rows) {
        return new RatingsLeaderboard(revision, Objects.requireNonNull(rows, "rows"));
    }

    /** The position of the row of the given player, or -1 when the board does not hold it. */
    public int indexOfKey(long key) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).playerId() == key) {
                return i;
            }
        }
        return -1;
    }

    /** The row at the position. */
    public LeaderboardRowView rowAt(long index) {
        return rows.get((int) index);
    }

    /** {@link #rowAt(long)}, under the name the leaderboard's row skin reads it. */
    LeaderboardRowView a(long index) {
        return rowAt(index);
    }

    @Override
    public long modelId() {
        return revision;
    }

    @Override
    public long rowCount() {
        return rows.size();
    }

    @Override
    public long rowIdAt(long index) {
        return rows.get((int) index).playerId();
    }

    @Override
    public long indexOfRow(long itemId) {
        return indexOfKey(itemId);
    }

    /** The row's text: its rank, name and rating. */
    @Override
    public void writeRow(long index, TextBuilder builder) {
        LeaderboardRowView row = rowAt(index);
        builder.append(row.rank() + ". " + LeaderboardRowPainter.displayName(row) + " " + row.ratingText());
    }

    /** The one-based rank of the row of the given player, or 0 when the board does not hold it. */
    public int getRowRank(long key) {
        int index = indexOfKey(key);
        return index < 0 ? 0 : rows.get(index).rank();
    }
}
