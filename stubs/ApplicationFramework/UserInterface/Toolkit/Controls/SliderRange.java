// Stand-in for the toolkit's SliderRange: the smallest and largest value of a slider
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record SliderRange(long minimum, long maximum) {
    public SliderRange {
        if (minimum > maximum) {
            throw new IllegalArgumentException("range " + minimum + ".." + maximum);
        }
    }

    public long clamp(long value) {
        return Math.clamp(value, minimum, maximum);
    }
}
