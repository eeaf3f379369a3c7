// Stand-in for the inbox's Conversation: a conversation as the inbox lists it
package inbox.model.conversation;

import java.time.OffsetDateTime;

public record Conversation(long id, OffsetDateTime updatedAt) {
}
