package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.concurrent.CompletionStage;

/**
 * The requests the leaderboard grid makes for its data.
 */
public interface LeaderboardSource {

    /**
     * Requests one rating page starting at the given row.
     *
     * @param firstRow zero-based page start.
     * @return the pending retrieval.
     */
    public CompletionStage<LeaderboardResult> loadPage(final int firstRow);

    /**
     * Requests one rating-history page starting at the given row.
     */
    public CompletionStage<LeaderboardResult> loadHistory(final int firstRow);

    /**
     * Requests one details page starting at the given row.
     */
    public CompletionStage<LeaderboardResult> loadDetails(final int firstRow);

    /**
     * Requests one ratings page starting at the given row.
     */
    public CompletionStage<LeaderboardResult> loadRatings(final int firstRow);

    /**
     * Requests one rating page covering {@code firstRow}..{@code lastRow}.
     */
    public CompletionStage<LeaderboardResult> loadRange(final int firstRow,
            final int lastRow);

    /**
     * Set to {@code true} while the leaderboard is shown and {@code false} when it
     * is hidden.
     */
    public void setBusy(boolean isBusy);
}
