// Stand-in for the lobby event protocol's TableIdMessage: the table that was created
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record TableIdMessage(long tableId) implements Message {
    public long getTableId() {
        return tableId;
    }
}
