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

    // The names the endgame drill's window reads the snapshot under.

    /** The same as {@link #version()}. */
    public long id() {
        return version;
    }

    /** The same as {@link #phase()}. */
    public int kind() {
        return phase;
    }

    /** The coach feedback line. */
    public String text() {
        return message;
    }

    /** The weight of the feedback line: the same as {@link #messageKind()}. */
    public int style() {
        return messageKind;
    }

    /** The selected category's name. */
    public String headerText() {
        return categoryName;
    }

    /** The drill progress. */
    public String clockText() {
        return progressText;
    }

    /** The session statistics. */
    public String scoreText() {
        return statsText;
    }

    /** A winning move can be shown while the user may move. */
    public boolean hintEnabled() {
        return userMayMove;
    }

    /** A new drill can start once a category is chosen. */
    public boolean newPositionEnabled() {
        return canChooseCategory && categoryIndex >= 0;
    }

    public boolean categoryEnabled() {
        return canChooseCategory;
    }

    /** The same as {@link #promotions()}. */
    public List<PromotionView> ambiguities() {
        return promotions;
    }
}
