// Stand-in for the protocol's PlayerQuery: the player whose details are shown, with what is known of them
package Protocol.Data;

public interface PlayerQuery {
    int playerId();

    int rating();

    int deviation();

    int gamesPlayed();
}
