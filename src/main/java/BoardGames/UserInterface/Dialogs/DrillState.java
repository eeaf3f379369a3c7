package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * An immutable snapshot of an endgame drill for the surface.
 *
 * @param version the snapshot version; later snapshots have larger ones
 * @param phase the screen phase
 * @param categoryIndex the selected category, or -1
 * @param categories the offered categories
 * @param promotions the offered promotions
 * @param categoryName the selected category's name, or empty
 * @param message the coach feedback line
 * @param messageKind the kind of the feedback line
 * @param statsText the session statistics, or empty
 * @param progressText the drill progress, or empty
 * @param userMayMove whether the user may move
 * @param canChooseCategory whether a category can be picked to start a drill
 * @param endgameDrill whether the game offers endgame categories
 */
public record DrillState(
        long version, int phase, int categoryIndex, List<CategoryView> categories,
        List<PromotionView> promotions, String categoryName, String message, int messageKind,
        String statsText, String progressText, boolean userMayMove, boolean canChooseCategory,
        boolean endgameDrill) {

    public DrillState {
        Objects.requireNonNull(categoryName, "categoryName");
        Objects.requireNonNull(message, "message");
        Objects.requireNonNull(statsText, "statsText");
        Objects.requireNonNull(progressText, "progressText");
        categories = List.copyOf(categories);
        promotions = List.copyOf(promotions);
    }
}
