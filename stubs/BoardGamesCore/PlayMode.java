// Stand-in for the game core's PlayMode: what the main window is doing with the game
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum PlayMode implements GameMode, ChoiceValue, OptionValue {
    PLAY, ANALYSIS, PUZZLE, ORGANIZE, ONLINE, UNKNOWN;

    /** The mode's number: its place among the modes, as the mode selector's slots count them. */
    public int getId() {
        return ordinal();
    }

    /** Whether the mode shows the board's leading tab: playing, analysing and solving puzzles do. */
    public boolean isBoardMode() {
        return this == PLAY || this == ANALYSIS || this == PUZZLE;
    }

    /** Playing against the computer needs an engine. */
    public boolean needsEngine() {
        return this == PLAY;
    }

    /** Engine analysis may run beside the board, but not in a puzzle or an online game. */
    public boolean allowsAnalysis() {
        return this == PLAY || this == ANALYSIS || this == ORGANIZE;
    }

    /** Every mode but UNKNOWN works on an open game session. */
    public boolean requiresSession() {
        return this != UNKNOWN;
    }
}
