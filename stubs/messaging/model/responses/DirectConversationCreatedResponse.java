// Stand-in for the inbox's DirectConversationCreatedResponse: the conversation opened with a friend
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record DirectConversationCreatedResponse(long conversationId) implements SerialResponse {
}
