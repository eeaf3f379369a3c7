// Stand-in for the game core's PlayMode: what the main window is doing with the game
package BoardGamesCore;

import CommonLibrary.ChoiceValue;
import CommonLibrary.OptionValue;

public enum PlayMode implements GameMode, ChoiceValue, OptionValue {
    PLAY, ANALYSIS, PUZZLE, ORGANIZE, ONLINE, UNKNOWN;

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
