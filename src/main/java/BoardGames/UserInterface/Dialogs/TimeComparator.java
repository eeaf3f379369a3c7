package BoardGames.UserInterface.Dialogs;

import inbox.model.chat.ChatMessage;
import inbox.model.conversation.Conversation;

import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.Map;

/** Orders inbox rows newest-first; rows without a time go last. */
final class TimeComparator
        implements Comparator<InboxRow> {

    /** Conversations keyed by id. */
    private final Map<Long, ? extends Conversation> conversations;

    /** Messages keyed by id. */
    private final Map<Long, ? extends ChatMessage> messages;

    /**
     * @param conversationsValue conversations snapshot
     * @param messagesValue messages snapshot
     */
    TimeComparator(
            final Map<Long, ? extends Conversation> conversationsValue,
            final Map<Long, ? extends ChatMessage> messagesValue) {
        // The maps are kept by reference, so lookups see later changes to them.
        this.conversations = conversationsValue;
        this.messages = messagesValue;
    }

    /**
     * @param a first row
     * @param b second row
     * @return newest-first order
     */
    public int compare(final InboxRow a, final InboxRow b) {
        final OffsetDateTime timeA = timeOf(a);
        final OffsetDateTime timeB = timeOf(b);
        // Rows without a time compare equal, so a stable sort keeps their relative order.
        if (timeA == null && timeB == null) {
            return 0;
        }
        if (timeA == null) {
            return 1;
        }
        if (timeB == null) {
            return -1;
        }
        // The arguments are swapped for newest-first. OffsetDateTime orders by instant, then by
        // local time when instants tie.
        return timeB.compareTo(timeA);
    }

    /**
     * @param row inbox row
     * @return sort instant; null for rows that sink to the bottom
     */
    private OffsetDateTime timeOf(final InboxRow row) {
        // Row type 2 refers to a conversation, type 3 to a message.
        if (row.type()
                == 2) {
            final Conversation conversation =
                    conversations.get(
                            row.id());
            return conversation == null ? null
                    : conversation.updatedAt();
        }
        if (row.type()
                == 3) {
            final ChatMessage message =
                    messages.get(row.id());
            return message == null ? null
                    : message.sentAt();
        }
        // Any other row type has no time and sorts last.
        return null;
    }
}
