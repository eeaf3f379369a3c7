// Stand-in for the online protocol's ConvertToAnalysisMessage: turns a finished table into an analysis table
package OnlineProtocol.Messages.Requests;

import CommonLibrary.Serialization.SerializableMessage;

public record ConvertToAnalysisMessage(long tableId) implements SerializableMessage {
}
