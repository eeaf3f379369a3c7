// Stand-in for the inbox's ChatMessage: a chat message as the inbox lists it
package inbox.model.chat;

import java.time.OffsetDateTime;

public record ChatMessage(long id, OffsetDateTime sentAt) {
}
