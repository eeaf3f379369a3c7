package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * An offered promotion, as the drill surface lists it.
 *
 * @param index the position of the promotion among the offered ones
 * @param label the promotion's display text
 */
public record PromotionView(int index, String label) {

    public PromotionView {
        Objects.requireNonNull(label, "label");
    }
}
