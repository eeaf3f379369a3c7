package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * A promotion the user can pick for an ambiguous move.
 *
 * @param label the display text of the promotion
 * @param engineText the move in the game's engine notation
 */
public record PromotionChoice(String label, String engineText) {

    public PromotionChoice {
        Objects.requireNonNull(label, "label");
        Objects.requireNonNull(engineText, "engineText");
    }
}
