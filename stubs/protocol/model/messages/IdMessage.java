// Stand-in for the lobby event protocol's IdMessage: a followed table that was removed
package protocol.model.messages;

import CommonLibrary.Serialization.Message;

public record IdMessage(long id) implements Message {
    public long getId() {
        return id;
    }
}
