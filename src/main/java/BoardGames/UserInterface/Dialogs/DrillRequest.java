package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * What an endgame drill is opened with: its texts and the category to start with.
 *
 * @param strings the localized texts
 * @param preferredCategory the key of the category to start with, or null for the first one
 */
public record DrillRequest(DrillStrings strings, String preferredCategory) {

    public DrillRequest {
        Objects.requireNonNull(strings, "strings");
    }
}
