// Stand-in for the lobby event protocol's SeatListMessage: the online tournaments' players
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record SeatListMessage(List<protocol.model.SeatRecord> seats) implements Message {
    public List<protocol.model.SeatRecord> getSeats() {
        return seats;
    }
}
