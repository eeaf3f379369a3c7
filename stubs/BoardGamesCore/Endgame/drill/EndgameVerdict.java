// Stand-in for the game core's EndgameVerdict: what a move did to a won endgame
package BoardGamesCore.Endgame.drill;

public enum EndgameVerdict {
    /** The position is still won. */
    WIN_KEPT,
    /** The move let the win slip to a draw. */
    WIN_TO_DRAW,
    /** The move turned the win into a loss. */
    WIN_TO_LOSS,
    /** The database does not know the position. */
    UNKNOWN
}
