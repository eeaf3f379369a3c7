package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * A friend of the inbox user who can be added to a conversation.
 *
 * @param userId the friend's user id
 * @param name   the friend's display name
 */
record FriendCandidate(int userId, String name) {

    FriendCandidate {
        Objects.requireNonNull(name, "name");
    }

    /** The user id, as the inbox tables key their rows. */
    int id() {
        return userId;
    }
}
