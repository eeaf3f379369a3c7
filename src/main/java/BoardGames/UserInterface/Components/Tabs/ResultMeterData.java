package BoardGames.UserInterface.Components.Tabs;

/**
 * A result meter's percentages: the score, and the wins, draws and losses that make up its left,
 * middle and right segments.
 */
record ResultMeterData(int score, int wins, int draws, int losses) {

    /** The weight of the meter's left segment: the wins. */
    int leftCount() {
        return wins;
    }

    /** The weight of the meter's middle segment: the draws. */
    int middleCount() {
        return draws;
    }

    /** The weight of the meter's right segment: the losses. */
    int rightCount() {
        return losses;
    }
}
