package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.Serialization.Message;

import OnlineProtocol.Client.Tables.TableRecord;

/** Reads server messages as the seated table's updates. */
final class ChatMessageMapper {

    private ChatMessageMapper() {
    }

    /**
     * A table's record is an update of type 1 about that table, with no seat request and no offer;
     * any other message is of type 0, which the table ignores.
     */
    static TurnSnapshot toChatMessage(Message message) {
        if (message instanceof TableRecord record) {
            return new TurnSnapshot(1, record.tableId(), 0, 0, 0, false, 0, false, 0L, 0, 0);
        }
        return new TurnSnapshot(0, 0L, 0, 0, 0, false, 0, false, 0L, 0, 0);
    }
}
