// Stand-in for the inbox's Conversation: a conversation as the inbox lists it (a feedback thread is one)
package inbox.model.conversation;

import java.time.OffsetDateTime;

public interface Conversation {
    long id();

    /** When the conversation last changed. */
    OffsetDateTime updatedAt();
}
