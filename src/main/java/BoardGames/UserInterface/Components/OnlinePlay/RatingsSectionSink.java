package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The port through which a {@link RatingsSection} hands published pages and
 * boards to the bound panel.
 */
public interface RatingsSectionSink
{
    /**
     * Adopts a published page as the panel's current board.
     *
     * @param page the published state
     */
    void showPage(LeaderboardOpening page);

    /**
     * Adopts a refreshed board as the panel's current board.
     *
     * @param board the refreshed state
     */
    void showBoard(LeaderboardState board);
}
