// Stand-in for the lobby event protocol's CloseTableMessage: a lobby table that was removed
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record CloseTableMessage(long tableId) implements Message {
    public long getTableId() {
        return tableId;
    }
}
