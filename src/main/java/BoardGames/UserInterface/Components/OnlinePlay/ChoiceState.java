package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The two seats of an online table and what can be done with them: each seat's player id (0 when
 * empty), whether that player is online, and whether the user can take the seat.
 */
public record ChoiceState(int whiteId, int blackId, boolean whiteOnline, boolean blackOnline,
        boolean canTakeWhite, boolean canTakeBlack) {

    public int getFirstSeatId() {
        return whiteId;
    }

    public int getSecondSeatId() {
        return blackId;
    }

    /** The first seat's player is there, online. */
    public boolean isFirstSeatReady() {
        return whiteOnline;
    }

    public boolean isSecondSeatReady() {
        return blackOnline;
    }

    /** The user can take the first seat. */
    public boolean isFirstSeatOpen() {
        return canTakeWhite;
    }

    public boolean isSecondSeatOpen() {
        return canTakeBlack;
    }
}
