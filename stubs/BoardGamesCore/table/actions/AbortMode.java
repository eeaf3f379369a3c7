// Stand-in for the game core's AbortMode: what the abort row of an online table offers
package BoardGamesCore.table.actions;

public enum AbortMode {
    /** The player may ask to abort the game. */
    ABORT,
    /** The opponent asked to abort; the player may accept. */
    ACCEPT_ABORT
}
