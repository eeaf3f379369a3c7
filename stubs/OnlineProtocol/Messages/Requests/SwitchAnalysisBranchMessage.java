// Stand-in for the online protocol's SwitchAnalysisBranchMessage: switches to another analysis branch
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record SwitchAnalysisBranchMessage(
        long tableId,
        int analysisBranchId,
        long requestId) implements SerializableMessage {
}
