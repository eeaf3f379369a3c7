package BoardGames.UserInterface.OnlinePlay;

/**
 * The reference-equality token carried by a pending request - the local game type it was issued
 * under, and the session epoch. Not value-equal, so a superseded request only ever matches itself
 * by identity and can never match a newer pending request.
 */
abstract class PendingRequest
{
    /**
     * This is checked against the host's game type when the reply is applied.
     */
    final byte gameType;

    /**
     * The epoch is not final because confirmPending re-stamps it, so an in-flight reply survives
     * an epoch move.
     */
    long epoch;

    PendingRequest(long epoch, byte gameType)
    {
        this.epoch = epoch;
        this.gameType = gameType;
    }
}
