package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One of the user's own games as the lobby shows it: the table id, the game code, the partner's
 * name, the detail line, the clock text, the turn state code (1 the user is to move, 3 the other
 * side, 4 finished), the clock urgency level, the sync status code, the clocks the text is worked
 * out from, and whether the game is rated.
 */
public record GameListing(long id, String code, String partner, String detail, String clockText, int turnState,
        int urgency, int syncStatus, TimeControl timeControl, boolean ranked) {
}
