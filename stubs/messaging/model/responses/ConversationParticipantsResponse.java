// Stand-in for the inbox's ConversationParticipantsResponse: the members of a conversation
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;
import java.util.List;

public record ConversationParticipantsResponse(
        List<messaging.model.chat.ConversationParticipantSummary> participants) implements SerialResponse {
}
