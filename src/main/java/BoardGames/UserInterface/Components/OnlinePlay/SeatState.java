package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The state of a seat as the online views show it: who sits there (nobody, someone, the selected
 * player), whether the table lets it be used (blocked, inactive), and the sitting player's turn
 * (waiting, active, flagged on time).
 */
public enum SeatState {
    // The order gives the codes that the seated table's result line reads (SeatedOnlineSection
    // resultLabel): 1 an inactive game (aborted), 2 no winner (a draw), 3 the winner is the user,
    // 4 the winner is the other player.
    BLOCKED,
    INACTIVE,
    EMPTY,
    SELECTED,
    OCCUPIED,
    WAITING,
    ACTIVE,
    FLAGGED;

    /** The state's number: its place in the order above, from 0. */
    public int code() {
        return ordinal();
    }

    /** The state of a code; a code out of range is an empty seat. */
    public static SeatState from(int code) {
        SeatState[] states = values();
        return code >= 0 && code < states.length ? states[code] : EMPTY;
    }
}
