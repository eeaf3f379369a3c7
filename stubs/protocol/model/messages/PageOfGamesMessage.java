// Stand-in for the lobby event protocol's PageOfGamesMessage: one page of tournaments
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PageOfGamesMessage(
        long id,
        List<protocol.model.GameRecord> games,
        long pageSequence,
        boolean more) implements Message {
    public long getId() {
        return id;
    }

    public List<protocol.model.GameRecord> getGames() {
        return games;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }
}
