package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Locale-supplied strings for the leaderboard.
 */
public interface LeaderboardMessages {

    /**
     * The rating text for a player without a rating.
     *
     * @return the no-rating text.
     */
    String noRatingText();

    /**
     * The rating text for a rated player.
     *
     * @param rating the integer rating.
     * @return the rating text.
     */
    String ratingText(int rating);

    /**
     * The text shown with a player's name.
     *
     * @param nationality the row's encoded value.
     * @return the text.
     */
    String nameText(int nationality);

    /**
     * The localized status label of a row.
     *
     * @param tableStatus the row's status.
     * @return the localized status label.
     */
    String statusText(int tableStatus);

    /**
     * The page-range caption.
     *
     * @param first                 one-based first visible row.
     * @param last                  one-based last visible row.
     * @param reachedLastLoadedPage whether the page has no rows.
     * @return the range caption.
     */
    String pageRange(int first, int last, boolean reachedLastLoadedPage);

    /**
     * Notice when the leaderboard has no previous page.
     *
     * @return the first-page notice.
     */
    default String firstPageMessage() {
        // All four defaults are fixed English text. An implementation overrides them to supply
        // locale text.
        return "The leaderboard is already on its first page.";
    }

    /**
     * Notice when the leaderboard has no further page.
     *
     * @return the last-page notice.
     */
    default String lastPageMessage() {
        return "The leaderboard has no further page.";
    }

    /**
     * Message when a rating category is not offered.
     *
     * @return the rating-category failure message.
     */
    default String ratingCategoryUnavailable() {
        // The wording tells the player the displayed ratings stay as they were, so it suits
        // failures that leave the display untouched.
        return "That rating category is not offered. The ratings shown are unchanged.";
    }

    /**
     * Message when a player's details could not be opened.
     *
     * @return the detail-retrieval failure.
     */
    default String detailsUnavailable() {
        return "That player's details could not be opened. Connect to Online play and try again.";
    }
}
