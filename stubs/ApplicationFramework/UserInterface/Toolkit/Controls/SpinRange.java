// Stand-in for the toolkit's SpinRange: the smallest and largest value of a spinner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record SpinRange(long minimum, long maximum) {
    public SpinRange {
        if (minimum > maximum) {
            throw new IllegalArgumentException("range " + minimum + ".." + maximum);
        }
    }
}
