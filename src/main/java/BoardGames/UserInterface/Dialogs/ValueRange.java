package BoardGames.UserInterface.Dialogs;

/**
 * The low and high bound of the values a chart plots on its y axis.
 *
 * @param min The value at the bottom of the plot area.
 * @param max The value at the top of the plot area.
 */
record ValueRange(double min, double max) {

    ValueRange {
        if (!(min < max)) {
            throw new IllegalArgumentException("the range needs min < max: " + min + ".." + max);
        }
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }
}
