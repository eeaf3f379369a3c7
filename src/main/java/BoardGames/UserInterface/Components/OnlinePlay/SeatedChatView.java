package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/** The chat of a seated online table as its snapshots and actions read it. */
public interface SeatedChatView {

    /** Whether the chat is shown at this table. */
    boolean isVisible();

    /** Whether the user may type into it now. */
    boolean isInputEnabled();

    /** The messages shown, oldest first. */
    List<ChatMessage> getMessages();

    boolean hasUnread();

    /** The text typed but not sent yet. */
    String getDraft();

    /** Sends a message; false when it was refused. */
    boolean send(String text);

    /** Marks the messages up to the given one as read; false when nothing changed. */
    boolean markRead(long messageId);
}
