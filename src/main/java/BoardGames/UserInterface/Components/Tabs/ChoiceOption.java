package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One source row of the Game Theory position panel: the handle it is selected by (never 0), the
 * row geometry (3 when a user is signed in and may vote, else 0), its name and its attributes.
 *
 * @param handle     selection handle, never 0
 * @param geometry   row geometry code
 * @param name       row name, the source name and its count
 * @param attributes row attributes, the source variant
 */
record ChoiceOption(long handle, int geometry, String name, String attributes) {

    ChoiceOption {
        if (handle == 0L) {
            throw new IllegalArgumentException("handle 0 means no selection");
        }
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(attributes, "attributes");
    }

    long getHandle() {
        return handle;
    }

}
