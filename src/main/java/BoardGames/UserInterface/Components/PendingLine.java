package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.analysis.EngineLine;

/**
 * An engine line choice waiting to be handed to the model; a {@code null} line is the choice to
 * clear the line.
 */
final class PendingLine {
    private final EngineLine line;

    PendingLine(EngineLine line) {
        this.line = line;
    }

    /** The chosen line, or {@code null} to clear it. */
    EngineLine getLine() {
        return line;
    }
}
