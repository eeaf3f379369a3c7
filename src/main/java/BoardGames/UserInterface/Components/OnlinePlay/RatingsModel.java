package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The rating data behind the online ratings panel: the offered categories, the player's own
 * ratings and history, the leaderboard page loaded now, and the operations that move it. Listeners
 * run whenever the data changes.
 */
public interface RatingsModel {

    /** The category the panel opens on. */
    int initialCategory();

    /** The categories offered, with their labels. */
    List<LeaderboardEntryData> entryData();

    /** The player's rating in each category; null when not known. */
    List<RatingCategory> ratingCategories();

    /** The player's rating changes, newest first; null when not known. */
    List<RatingChange> ratingHistory();

    /** The rows of the loaded leaderboard page; null when none is loaded. */
    List<LeaderboardRowData> pageRows();

    /** The zero-based rank of the page's first row. */
    int firstRow();

    /** Whether rows follow the loaded page. */
    boolean ascending();

    /** The texts the board is labelled with. */
    LeaderboardMessages messages();

    /** The same texts, as the actions read them. */
    default LeaderboardMessages getFormatter() {
        return messages();
    }

    String playerName(int playerId);

    boolean isFavourite(int playerId);

    /** The time-control categories offered. */
    List<RatingRecord> getTimeControls();

    /** Makes the given category the one the leaderboard shows. */
    void setCategory(int category);

    int getPageSize();

    /** The first row of the loaded page (zero on the first page). */
    int getFirstRow();

    /** Whether a page follows the loaded one. */
    boolean hasMorePages();

    /** Loads the page of the category that starts at the given row. */
    void setPage(int category, int firstRow);

    /** Opens the details of the player at the given rank; false when that is not possible. */
    boolean rateRow(int rank, int category);

    void addListener(Runnable listener);

    void removeListener(Runnable listener);
}
