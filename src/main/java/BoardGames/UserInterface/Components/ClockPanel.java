package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The play row of the Play and Analyse tab: whether it is shown, the text between the players and
 * the two sides. Equal parts are equal.
 */
public record ClockPanel(boolean isActive, String versusText, ClockSide firstSide, ClockSide secondSide) {

    private static final ClockSide NO_SIDE = new ClockSide("", "", false, false, false);

    private static final ClockPanel EMPTY = new ClockPanel(false, "", NO_SIDE, NO_SIDE);

    public ClockPanel {
        Objects.requireNonNull(versusText, "versusText");
        Objects.requireNonNull(firstSide, "firstSide");
        Objects.requireNonNull(secondSide, "secondSide");
    }

    /** The hidden play row, shown outside play mode. */
    static ClockPanel empty() {
        return EMPTY;
    }
}
