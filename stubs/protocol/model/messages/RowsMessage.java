// Stand-in for the lobby event protocol's RowsMessage: the followed players' tables
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record RowsMessage(List<protocol.model.GameRecord2> rows) implements Message {
    public List<protocol.model.GameRecord2> getRows() {
        return rows;
    }
}
