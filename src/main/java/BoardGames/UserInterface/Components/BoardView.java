package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The game selector's view of the board: the mode selection, the level selection and the summary
 * the selectors show.
 */
public record BoardView(ModeSelection modes, CaptureLane levels, BoardSummary summary) {

    public BoardView {
        Objects.requireNonNull(modes, "modes");
        Objects.requireNonNull(levels, "levels");
        Objects.requireNonNull(summary, "summary");
    }
}
