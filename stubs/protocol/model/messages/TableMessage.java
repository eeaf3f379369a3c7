// Stand-in for the lobby event protocol's TableMessage: a followed table that was added or changed
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record TableMessage(protocol.model.GameRecord2 table) implements Message {
    public protocol.model.GameRecord2 getTable() {
        return table;
    }
}
