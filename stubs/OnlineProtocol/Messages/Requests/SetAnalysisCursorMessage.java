// Stand-in for the online protocol's SetAnalysisCursorMessage: moves the analysis cursor within the branch
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record SetAnalysisCursorMessage(
        long tableId,
        int position,
        long requestId) implements SerializableMessage {
}
