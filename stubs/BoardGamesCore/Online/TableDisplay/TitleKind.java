// Stand-in for the game core's TitleKind: what an online table's title shows
package BoardGamesCore.Online.TableDisplay;

public enum TitleKind {
    /** The opponent's name. */
    OPPONENT_NAME,
    /** The table waits for an opponent. */
    WAITING_FOR_OPPONENT,
    /** An analysis table. */
    ANALYSIS_LABEL,
    /** The game's number, where the opponent's name is not to be shown. */
    GAME_INFO_WITH_ID
}
