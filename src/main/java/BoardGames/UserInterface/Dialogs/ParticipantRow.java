package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * A user listed in a conversation's participant panel, or offered when sharing its history.
 *
 * @param userId   the user's id
 * @param name     the display name; empty when unknown
 * @param active   whether the user is still a participant
 * @param eligible whether the row's action is allowed: removing the participant in the
 *                 participant panel, receiving the history when sharing it
 */
record ParticipantRow(int userId, String name, boolean active, boolean eligible) {

    ParticipantRow {
        Objects.requireNonNull(name, "name");
    }

    /** The row's key: the user id. */
    int id() {
        return userId;
    }

    /** Whether the user's name is known. */
    boolean isKnown() {
        return !name.isBlank();
    }
}
