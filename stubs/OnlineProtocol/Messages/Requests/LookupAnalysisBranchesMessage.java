// Stand-in for the online protocol's LookupAnalysisBranchesMessage: asks for the analysis branches of several tables
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record LookupAnalysisBranchesMessage(long requestId, long[] tableIds) implements SerializableMessage {
}
