// Stand-in for the online protocol's SendMoveMessage: a move played in an analysis branch, in its packed 16-bit form
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record SendMoveMessage(long tableId, short move, long requestId) implements SerializableMessage {
}
