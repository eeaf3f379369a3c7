package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.Serialization.Message;

import OnlineProtocol.Client.Tables.TableRecord;

/** Reads server messages as the seated table's updates. */
final class ChatMessageMapper {

    private ChatMessageMapper() {
    }

    /**
     * A table's record is an update of type 1 about that table, with the player who asked to start
     * again and the draw offer of the seat whose player made one; any other message is of type 0,
     * which the table ignores.
     */
    static TurnSnapshot toChatMessage(Message message) {
        if (message instanceof TableRecord record) {
            int offer = record.drawOfferBy();
            boolean white = offer != 0 && offer == record.whiteId();
            boolean black = offer != 0 && offer == record.blackId();
            return new TurnSnapshot(1, record.tableId(), record.startBy(), 0, white ? offer : 0, white, black ? offer : 0, black,
                    0L, 0, 0);
        }
        return new TurnSnapshot(0, 0L, 0, 0, 0, false, 0, false, 0L, 0, 0);
    }
}
