// Stand-in for the inbox's CreateGroupConversationRequest: opens a conversation with several friends
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record CreateGroupConversationRequest(String title, int[] participantIds) implements SerializedValue {
}
