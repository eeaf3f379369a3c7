package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * A friend invitation shown in the inbox: one received from, or sent to, another user.
 *
 * @param id     the invitation's id
 * @param userId the other user: the sender of a received invitation, the recipient of a sent one
 * @param name   the other user's display name; empty when unknown
 */
record InviteEntry(long id, int userId, String name) {

    InviteEntry {
        Objects.requireNonNull(name, "name");
    }

    /** The text that describes the invitation in its row: the other user's name. */
    String description() {
        return name;
    }
}
