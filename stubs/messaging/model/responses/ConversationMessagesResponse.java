// Stand-in for the inbox's ConversationMessagesResponse: one page of a conversation's messages
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record ConversationMessagesResponse(
        List<messaging.model.chat.ConversationMessageEnvelope> messages) implements SerialResponse {
}
