package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One published state of a seated online table, as the presenter captures it and the seated
 * section reads it: the revision (the presenter's version, which rises with every change), the
 * game id (the presenter's revision, which rises when the table's game changes and which the
 * section's actions carry back), the table's id and move count, whether the game is over,
 * whether streamer mode is on, whether the clock runs, whether the table is open for seats, the
 * header, the two seats, the action panel and the chat.
 */
public record GameSnapshot(long revision, long gameId, long tableId, int moveCount, boolean gameOver,
        boolean streamerMode, boolean clockRunning, boolean tableOpen, GameSummary summary, SeatInfo whiteSeat,
        SeatInfo blackSeat, ActionState actionState, ChatState chatState) {

    public boolean isStreamerMode() {
        return streamerMode;
    }

    /** No table is current, so the Play section shows the lobby rather than a seated table. */
    public boolean isWaitingForOpponent() {
        return tableId == 0L;
    }

    /** The user sits at the table rather than watching it. */
    public boolean isSeated() {
        return !summary.spectating();
    }

    /** The id of the player the result is told to. */
    public int perspective() {
        return summary.column();
    }
}
