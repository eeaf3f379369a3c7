package BoardGames.UserInterface.Components;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * The texts of an evaluation timeline's point labels, read once from a localization: the label of
 * the start position (point 0), the format of a numbered point ("Move 12"), the text of a point
 * without an evaluation, the text of a decisive (mating) evaluation, and the word put before a
 * score.
 */
final class LocalizedLabels {
    final String openingStart;
    final String indexFormat;
    final String unavailable;
    final String decisive;
    final String scorePrefix;

    private LocalizedLabels(String openingStart, String indexFormat, String unavailable,
            String decisive, String scorePrefix) {
        this.openingStart = openingStart;
        this.indexFormat = indexFormat;
        this.unavailable = unavailable;
        this.decisive = decisive;
        this.scorePrefix = scorePrefix;
    }

    /** The labels in the given localization. */
    static LocalizedLabels from(BoardGameLocalization localization) {
        BoardGameLocalization checked = Objects.requireNonNull(localization, "localization");
        // The move word is text, so a '%' in it is escaped before the point number's %d is added.
        String move = checked.MOVE.text().replace("%", "%%");
        return new LocalizedLabels(
                checked.START_POSITION.text(),
                move + " %d",
                checked.EVALUATION_TIMELINE_NO_ANALYSIS.text(),
                checked.ACCESSIBILITY_CHECKMATE.text(),
                checked.MOVES_TAB_EVALUATION.text());
    }

    /** The labels in the given localization, the same as {@link #from}. */
    static LocalizedLabels of(BoardGameLocalization localization) {
        return from(localization);
    }
}
