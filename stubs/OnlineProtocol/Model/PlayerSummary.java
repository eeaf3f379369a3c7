// Stand-in for the online protocol's PlayerSummary: what the table knows of a player
package OnlineProtocol.Model;

public record PlayerSummary(
        int userId,
        byte pairing,
        int rating,
        int country,
        int title) implements Protocol.Data.PlayerQuery, CommonLibrary.Serialization.Message {
    /** A player is asked about by user id. */
    @Override
    public int playerId() {
        return userId;
    }

    /** A table's summary carries no rating deviation; 0 stands for unknown. */
    @Override
    public int deviation() {
        return 0;
    }

    /** A table's summary carries no game count; 0 stands for unknown. */
    @Override
    public int gamesPlayed() {
        return 0;
    }
}
