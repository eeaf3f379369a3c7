// Stand-in for the table chat's MarkInboxRead: marks a table's chat read up to a message
package inbox.protocol.requests;

import CommonLibrary.Serialization.Message;

public record MarkInboxRead(long tableId, long sequence) implements Message {
}
