// Stand-in for the inbox's ChatMessage: a chat message as the inbox lists it (a chat's overview row stands for its latest one)
package inbox.model.chat;

import java.time.OffsetDateTime;

public interface ChatMessage {
    long id();

    /** When the message was sent. */
    OffsetDateTime sentAt();
}
