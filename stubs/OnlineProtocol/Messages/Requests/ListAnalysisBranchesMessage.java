// Stand-in for the online protocol's ListAnalysisBranchesMessage: asks for a table's analysis branches
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record ListAnalysisBranchesMessage(long tableId, long requestId) implements SerializableMessage {
}
