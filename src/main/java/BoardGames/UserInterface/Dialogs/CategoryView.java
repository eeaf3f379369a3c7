package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * An offered endgame category, as the drill surface lists it.
 *
 * @param key the category key
 * @param label the category's display name
 */
public record CategoryView(String key, String label) {

    public CategoryView {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(label, "label");
    }
}
