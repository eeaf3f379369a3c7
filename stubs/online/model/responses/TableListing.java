// Stand-in for the online model's TableListing: the tables the server lists
package online.model.responses;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record TableListing(List<OnlinePlay.Protocol.SeatRecord> tables) implements Message {
}
