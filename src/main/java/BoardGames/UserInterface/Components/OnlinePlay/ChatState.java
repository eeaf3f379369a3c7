package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The chat of a seated table at one moment: whether it is shown, whether input is open, its
 * messages, whether some are unread, and the text typed but not sent.
 */
public record ChatState(boolean visible, boolean active, List<ChatLine> messages, boolean unread,
        String draft) {

    public ChatState {
        messages = List.copyOf(messages);
    }

    /** Input is open. */
    public boolean canSend() {
        return active;
    }

    /** Some messages are unread, so the load-more row is shown. */
    public boolean hasMore() {
        return unread;
    }

    /** The line above the transcript: the text typed but not sent. */
    public String presenceText() {
        return draft;
    }

    public boolean isPresenceVisible() {
        return visible && !draft.isEmpty();
    }
}
