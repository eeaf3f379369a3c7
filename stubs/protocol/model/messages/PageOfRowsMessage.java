// Stand-in for the lobby event protocol's PageOfRowsMessage: one page of events, with their players
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record PageOfRowsMessage(
        List<protocol.model.GameRecord> games,
        long pageSequence,
        boolean more,
        List<protocol.model.SeatRecord> seats) implements Message {
    public List<protocol.model.GameRecord> getGames() {
        return games;
    }

    public long getPageSequence() {
        return pageSequence;
    }

    public boolean hasMore() {
        return more;
    }

    public List<protocol.model.SeatRecord> getSeats() {
        return seats;
    }
}
