// Stand-in for the lobby event protocol's SeatUpdateMessage: the server refused a seat at a table
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record SeatUpdateMessage(long tableId) implements Message {
}
