// Stand-in for the lobby search's SearchGamesRequest: one page of the tables that match the filters (-1 for any), answered as a SearchPage under the same request id
package lobby.search.requests;

import CommonLibrary.Serialization.Message;

public record SearchGamesRequest(
        long requestId,
        byte timeControl,
        byte tableType,
        byte status,
        byte rated,
        int offset,
        int limit) implements Message {
}
