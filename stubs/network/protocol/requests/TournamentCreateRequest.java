// Stand-in for the network protocol's TournamentCreateRequest: a new online tournament (start in milliseconds since 1970)
package network.protocol.requests;

import CommonLibrary.Serialization.Message;

public record TournamentCreateRequest(
        int laneId,
        String name,
        byte format,
        byte category,
        boolean rated,
        int minimumRating,
        int maximumRating,
        long startTimeMs,
        int maximumPlayers) implements Message, OnlinePlay.Protocol.Requests.TableRequest {
}
