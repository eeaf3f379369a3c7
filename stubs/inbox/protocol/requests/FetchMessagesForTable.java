// Stand-in for the table chat's FetchMessagesForTable: a table's chat messages after a cursor (null for the newest)
package inbox.protocol.requests;

import CommonLibrary.Serialization.Message;

public record FetchMessagesForTable(long tableId, Long cursor, int limit) implements Message {
}
