// Stand-in for the online protocol's ResetAnalysisMessage: clears a table's analysis
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record ResetAnalysisMessage(long tableId, long requestId) implements SerializableMessage {
}
