// Stand-in for the table chat's FetchRecipientsForTable: the members of a table's chat
package inbox.protocol.requests;

import CommonLibrary.Serialization.Message;

public record FetchRecipientsForTable(long tableId) implements Message {
}
