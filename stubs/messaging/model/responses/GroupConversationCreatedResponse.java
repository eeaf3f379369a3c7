// Stand-in for the inbox's GroupConversationCreatedResponse: the group conversation opened
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record GroupConversationCreatedResponse(long conversationId) implements SerialResponse {
}
