// Stand-in for the protocol's GameRecordNotice: the news that a game record was stored
package Protocol.Messages.Responses;

import CommonLibrary.Serialization.Message;

public record GameRecordNotice(long id) implements Message {
    public long getId() {
        return id;
    }
}
