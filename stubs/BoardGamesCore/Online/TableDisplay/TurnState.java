// Stand-in for the game core's TurnState: whose turn it is at an online table, seen from the player
package BoardGamesCore.Online.TableDisplay;

public enum TurnState {
    MINE, THEIRS, WAITING, FINISHED, NOT_APPLICABLE
}
