package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.GameTypes.GameType;

import OnlineProtocol.Client.ClientSession;

import Services.Accounts.OnlinePlayer;

/**
 * What the seat actions need to know about the current online table, read at one moment. The
 * table id is the revision that the controller stores back once an action is confirmed.
 *
 * @param revision           id of the current table
 * @param session            the client session the table belongs to
 * @param networkPlayerId    the local player's id on the network
 * @param variant            the game played at the table
 * @param variantId          the wire id of the variant
 * @param player             the local player
 * @param playerId           the local player's id
 * @param lightClockFlagged  the light side's clock runs and its time is up: the game is decided
 * @param darkClockRunning   the dark side's clock is counting: the game goes on with dark to move
 * @param pendingRequest     the opponent asked something that still waits for an answer
 */
public record OnlineSession(long revision,
                            ClientSession session,
                            long networkPlayerId,
                            GameType variant,
                            byte variantId,
                            OnlinePlayer player,
                            int playerId,
                            boolean lightClockFlagged,
                            boolean darkClockRunning,
                            boolean pendingRequest) {

    /** A game is going on at the table: it is not decided on time. */
    public boolean hasActiveGame() {
        return !lightClockFlagged;
    }

    public boolean hasPendingRequest() {
        return pendingRequest;
    }

    /** Resigning needs a game that still goes on. */
    public boolean canResign() {
        return hasActiveGame();
    }

    /**
     * The resign question was asked for the same table, player and session, and the game still
     * goes on.
     */
    public boolean matchesResign(OnlineSession current) {
        return sameSeat(current) && current.canResign();
    }

    /**
     * The abort question was asked for the same table, player and session, the game still goes
     * on with the same side to move, and no request came in meanwhile.
     */
    public boolean matchesAbort(OnlineSession current) {
        return sameSeat(current)
                && current.hasActiveGame()
                && !current.hasPendingRequest()
                && current.darkClockRunning == darkClockRunning;
    }

    private boolean sameSeat(OnlineSession current) {
        return current != null
                && current.revision == revision
                && current.session == session
                && current.networkPlayerId == networkPlayerId
                && current.playerId == playerId
                && current.variantId == variantId;
    }
}
