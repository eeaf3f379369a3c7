// Stand-in for the inbox's CreateDirectConversationRequest: opens a conversation with one friend
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record CreateDirectConversationRequest(int friendId) implements SerializedValue {
}
