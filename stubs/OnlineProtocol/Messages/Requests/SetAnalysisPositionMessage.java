// Stand-in for the online protocol's SetAnalysisPositionMessage: moves the analysis to a move of the main line
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record SetAnalysisPositionMessage(
        long tableId,
        int moveNumber,
        long requestId) implements SerializableMessage {
}
