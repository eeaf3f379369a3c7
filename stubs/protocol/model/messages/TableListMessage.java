// Stand-in for the lobby event protocol's TableListMessage: the lobby's seeks and tables
package protocol.model.messages;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record TableListMessage(
        List<protocol.model.GameInfo> games,
        List<protocol.model.GameRecord2> tables) implements Message {
    public List<protocol.model.GameInfo> getGames() {
        return games;
    }

    public List<protocol.model.GameRecord2> getTables() {
        return tables;
    }
}
