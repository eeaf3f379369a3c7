/*
 * Builds the board view's stage options afresh from the application's gameplay settings and board
 * appearance each time options() is called. Numeric settings are clamped to fixed ranges, the
 * notation mode and number placement are reduced to small integer codes, and the result is packed
 * into a LabelStyle, a StageAnimation and a StageOptions. The coordinate label lists are left
 * empty here and are expected to be filled in later from the variant.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Layout.NumberPlacement;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.SquareNotationMode;

import java.util.List;
import java.util.Objects;

/**
 * The main board view's stage styling source, reading the application's
 * board appearance and gameplay settings live.
 */
final class ApplicationStageOptionsSource implements StageOptionsSource {
    private final BoardGameApplication application;

    ApplicationStageOptionsSource(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public StageOptions options() {
        BoardGameSettings settings = this.application.settings;
        BoardGameAppearance appearance = this.application.appearance;
        // OFF hides the notation altogether, and AT_SIDE also replaces the corner placement code
        // with 4 further down.
        SquareNotationMode notation = (SquareNotationMode) settings.SQUARE_NOTATION.get();
        boolean showNotation = notation != SquareNotationMode.OFF;
        boolean atSide = notation == SquareNotationMode.AT_SIDE;
        int textColor = SettingsStore.colorValue(appearance.TEXT_COLOR.get());
        boolean hoverHighlight = settings.SHOW_HOVER_HIGHLIGHT.get();
        boolean liftOnHover = settings.LIFT_PIECE_ON_HOVER.get();
        // Piece size is kept within 1..200, so a stored 0 becomes 1 and a stored 250 becomes 200.
        int pieceSize = Math.max(1, Math.min(200, settings.PIECE_PERCENT_SIZE.get()));
        String fontName = appearance.SQUARE_NR_FONT.asString();
        // A null font name is passed on as an empty string, so LabelStyle never receives null for
        // its font.
        String fontNameOrEmpty = fontName == null ? "" : fontName;
        // Unlike piece size, the number size may be clamped down to 0.
        int numberSize = Math.max(0, Math.min(200, appearance.SQUARE_NR_SIZE.get()));
        boolean numberBold = appearance.SQUARE_NR_BOLD.get();
        boolean numberItalic = appearance.SQUARE_NR_ITALIC.get();
        int numberPlacement = placementFromName(appearance.SQUARE_NR_PLACEMENT.asString());
        // Codes 0 to 3 come from placementFromName; 4 marks at-side notation, which
        // BoardStageTracker checks for.
        int placement = atSide ? 4 : numberPlacement;
        // Filled in with the variant's real rank/file labels
        // by BoardStageTracker.withCoordinateLabels.
        List<String> rankLabels = List.of();
        List<String> fileLabels = List.of();
        LabelStyle labelStyle = new LabelStyle(fontNameOrEmpty, numberSize, numberBold, numberItalic, placement, rankLabels, fileLabels);
        StageAnimation animation = ApplicationStageOptionsSource.animationFrom(settings);
        // A player who is not white counts as the second player, which later flips the order of
        // the coordinate labels.
        boolean playerIsSecond = !SettingsStore.playerIsWhite(this.application);
        return new StageOptions(showNotation, textColor, hoverHighlight, liftOnHover, pieceSize, labelStyle, animation, playerIsSecond);
    }

    /**
     * The clamps keep speed in 0..1000, steps in 1..1000 and the crossfade in 0..5000 ms. Steps
     * can never be 0, so a stored 0 becomes 1 step.
     */
    private static StageAnimation animationFrom(BoardGameSettings settings) {
        int speed = Math.max(0, Math.min(1000, settings.BOARD_ANIMATION_SPEED.get()));
        int steps = Math.max(1, Math.min(1000, settings.BOARD_ANIMATION_STEPS.get()));
        int crossfadeMs = Math.max(0, Math.min(5000, settings.BOARD_HISTORY_CROSSFADE_MS.get()));
        return new StageAnimation(speed, steps, crossfadeMs);
    }

    /**
     * Any RuntimeException from parsing falls back to NumberPlacement.DEFAULT. The result is 2 for
     * bottom-left, 3 for bottom-right, 0 for a non-bottom left placement and 1 otherwise.
     */
    private static int placementFromName(String name) {
        NumberPlacement parsed;
        try {
            parsed = NumberPlacement.parse(name);
        }
        catch (RuntimeException e) {
            parsed = NumberPlacement.DEFAULT;
        }
        boolean bottom = parsed.isBottom();
        boolean left = parsed.isLeft();
        if (bottom) {
            return left ? 2 : 3;
        }
        return left ? 0 : 1;
    }
}
