// Stand-in for the lobby search's SearchPage: the answer to one search, by request id and offset
package lobby.search.results;

import CommonLibrary.Serialization.Message;

public record SearchPage(
        long requestId,
        int offset,
        online.lobby.search.SearchResult result) implements Message {
    public long getRequestId() {
        return requestId;
    }

    public int getOffset() {
        return offset;
    }

    public online.lobby.search.SearchResult getResult() {
        return result;
    }
}
