package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * The chat of a seated table at one moment: whether it is shown, whether input is open, its
 * messages, whether some are unread, and the text typed but not sent.
 */
public record ChatState(boolean visible, boolean active, List<ChatMessage2> messages, boolean unread,
        String draft) {

    public ChatState {
        messages = List.copyOf(messages);
    }
}
