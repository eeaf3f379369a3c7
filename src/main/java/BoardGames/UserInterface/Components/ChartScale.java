package BoardGames.UserInterface.Components;

/**
 * The value axis of a chart: its lower and upper bound and the step between grid lines.
 */
public record ChartScale(int minimum, int maximum, int step) {

    public ChartScale {
        if (step <= 0) {
            throw new IllegalArgumentException("a chart scale steps by a positive amount");
        }
    }

    public int minValue() {
        return minimum();
    }

    public int maxValue() {
        return maximum();
    }

    public int getMinimum() {
        return minimum();
    }

    public int getMaximum() {
        return maximum();
    }

    public int getStep() {
        return step();
    }
}
