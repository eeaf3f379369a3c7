// Stand-in for the online protocol's CreateAnalysisBranchMessage: opens a named analysis branch
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record CreateAnalysisBranchMessage(
        long tableId,
        String variantName,
        long requestId) implements SerializableMessage {
}
