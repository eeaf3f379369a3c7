package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Whose games My Insights counts: the identity shown, the other names typed to count as the
 * player's too, and the side the figures start on.
 *
 * @param displayName the signed-in account's name, or the not-signed-in text in parentheses
 * @param hasName     whether somebody is signed in
 * @param aliases     the names to count as well, as typed
 * @param sideIndex   the side shown first: 0 all games, 1 as White, 2 as Black
 */
record OpeningFilter(String displayName, boolean hasName, String aliases, int sideIndex) {

    OpeningFilter {
        Objects.requireNonNull(displayName, "displayName");
        aliases = aliases == null ? "" : aliases;
        if (sideIndex < 0 || sideIndex > 2) {
            throw new IllegalArgumentException("My Insights side " + sideIndex + " is not 0, 1 or 2");
        }
    }

    /** The names to count as well, as typed: the same as {@link #aliases()}. */
    String getNames() {
        return aliases;
    }
}
