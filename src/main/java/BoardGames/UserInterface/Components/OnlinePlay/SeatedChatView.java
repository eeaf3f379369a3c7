package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The chat of the seated table as the seated section reads it: whether the user may chat there
 * (seated at the focused table) and whether sending is set up (a player with both chat keys), the
 * messages, whether older ones can be loaded, the names of those seated, and sending and loading.
 * {@link SeatedChatModel} implements it under its own names; the readers' names call them.
 */
public interface SeatedChatView {

    /** Whether the user sits at the focused table, so that its chat is shown. */
    boolean canSend();

    /** Whether sending is set up: the user plays at the table and both chat keys are present. */
    boolean isConfigured();

    List<ChatMessage> getMessages();

    /** Whether older messages than those loaded exist. */
    boolean hasMoreMessages();

    /** The names of those seated, shown with the chat. */
    String getSeatedNames();

    /** Sends a message; false when it was not sent. */
    boolean sendMessage(String body);

    /** Loads the next older messages; false when nothing was requested. */
    boolean loadMoreMessages();

    /** Loads the messages before the given entry; false when nothing was requested. */
    boolean loadMessagesBefore(long firstEntryId);

    /** The chat is shown while the user sits at the table. */
    default boolean isVisible() {
        return canSend();
    }

    /** Input is enabled while sending is set up. */
    default boolean isInputEnabled() {
        return isConfigured();
    }

    /** Whether more (older) messages can be loaded. */
    default boolean hasUnread() {
        return hasMoreMessages();
    }

    /** The text shown beside the input: the names of those seated. */
    default String getDraft() {
        return getSeatedNames();
    }

    default boolean send(String text) {
        return sendMessage(text);
    }

    /** Loads the messages before the given one. */
    default boolean markRead(long messageId) {
        return loadMessagesBefore(messageId);
    }
}
