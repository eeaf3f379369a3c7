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
}
