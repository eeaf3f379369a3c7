/*
 * Shows the leaderboard through a presenter built on a RatingsSection whose model is a fake. That
 * fake only produces its page rows once setCategory is called, the way a server reply would
 * arrive. Before onShow the grid shows its empty state. After onShow the rows, the name
 * decoration, the page range and row activation are checked against what the fake returns. Section
 * failures are collected in a list, and that list must stay empty.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

import BoardGames.UserInterface.Components.GameNames;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each value checked below can be traced back to one of RepliedRatings' fixed answers.
 */
class LeaderboardPresenterTest {

    /** Ratings whose leaderboard page arrives when the category is chosen, as a server reply would. */
    private static final class RepliedRatings implements RatingsModel {
        /**
         * Null until setCategory fills it, which is why the empty state is visible before onShow.
         */
        List<LeaderboardRowData> rows;
        /**
         * Records the rank given to the latest rateRow call, so the test can see which row was
         * opened.
         */
        int opened;

        /**
         * Category 1 matches the single RatingCategory the fake reports.
         */
        @Override public int initialCategory() { return 1; }
        @Override public List<LeaderboardEntryData> entryData() {
            return List.of(new LeaderboardEntryData(0, "Bullet"), new LeaderboardEntryData(1, "Blitz"));
        }
        @Override public List<RatingCategory> ratingCategories() { return List.of(new RatingCategory(1, 1500, 3)); }
        @Override public List<RatingChange> ratingHistory() { return List.of(new RatingChange(2, 1500), new RatingChange(1, 1480)); }
        @Override public List<LeaderboardRowData> pageRows() { return rows; }
        @Override public int firstRow() { return 0; }
        @Override public boolean ascending() { return false; }
        @Override public LeaderboardMessages messages() {
            return new LeaderboardMessages() {
                @Override public String noRatingText() { return "Unrated"; }
                @Override public String ratingText(int rating) { return Integer.toString(rating); }
                @Override public String nameText(int nationality) { return ""; }
                // Only status 1 reads "Playing", and alice's row carries status 1.
                @Override public String statusText(int tableStatus) { return tableStatus == 1 ? "Playing" : ""; }
                // Gives "first-last", so a page holding rows 1 to 2 reads "1-2".
                @Override public String pageRange(int first, int last, boolean empty) { return first + "-" + last; }
            };
        }
        @Override public String playerName(int playerId) { return playerId == 7 ? "alice" : "bob"; }
        /**
         * Only player 8, bob, is a favourite, and that is why his painted name carries the star
         * prefix.
         */
        @Override public boolean isFavourite(int playerId) { return playerId == 8; }
        @Override public List<RatingRecord> getTimeControls() { return List.of(new RatingRecord(0), new RatingRecord(1)); }
        @Override public void setCategory(int category) {
            // Fills the page in rank order, with alice (7, rating 1712, status 1) first and bob
            // (8, rating 1500) second.
            rows = List.of(new LeaderboardRowData(7, 0, 1712, 1), new LeaderboardRowData(8, 0, 1500, 0));
        }
        @Override public int getPageSize() { return 25; }
        @Override public int getFirstRow() { return 0; }
        @Override public boolean hasMorePages() { return false; }
        @Override public void setPage(int category, int firstRow) { }
        /**
         * Returns true after storing the rank, so opening a row counts as accepted.
         */
        @Override public boolean rateRow(int rank, int category) { opened = rank; return true; }
        @Override public void addListener(Runnable listener) { }
        @Override public void removeListener(Runnable listener) { }
    }

    @Test
    void showingTheLeaderboardFillsItsRowsFromTheRatingsReplyAndARowOpensItsPlayer() {
        RepliedRatings model = new RepliedRatings();
        List<Throwable> failures = new ArrayList<>();
        RatingsSection section = RatingsSection.create(model, failures::add);
        LeaderboardPresenter presenter = LeaderboardPresenter.create(section, GameNames.getLocalization());
        // Gives the presenter a factory for its update batches.
        presenter.setSelection(UpdateBatch::new);
        // Nothing has been fetched yet, so the grid must show its empty state.
        assertTrue(presenter.getGrid().getEmptyState().isVisible());

        // Showing the page is what selects the category, and that in turn fills the fake's rows.
        presenter.onShow();

        RatingsLeaderboard board = (RatingsLeaderboard) presenter.getGrid().getLeaderboard().model();
        // Both rows from setCategory reach the leaderboard model.
        assertEquals(2, board.rowCount());
        LeaderboardRowView first = board.rowAt(0);
        assertEquals(List.of(1, "alice", "1712", "Playing"),
                List.of(first.rank(), first.name(), first.ratingText(), first.statusText()));
        assertEquals("\u2605 bob", LeaderboardRowPainter.displayName(board.rowAt(1)));
        assertEquals("1-2", presenter.getGrid().getPageRangeLabel().getPlainText());
        assertTrue(presenter.getGrid().getLeaderboard().isVisible());

        // Activating bob's row asks the model to open the player of rank 2.
        presenter.getGrid().selectRating(8);
        // Player 8 sits in the second row, so rank 2 is what reaches rateRow.
        assertEquals(2, model.opened);
        // No step of showing or selecting may report a failure.
        assertEquals(List.of(), failures);
    }
}
