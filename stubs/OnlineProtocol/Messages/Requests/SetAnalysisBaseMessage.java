// Stand-in for the online protocol's SetAnalysisBaseMessage: sets the base of a table's analysis
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record SetAnalysisBaseMessage(
        long tableId,
        int baseTerritory,
        boolean baseClaim,
        long requestId) implements SerializableMessage {
}
