// Stand-in for the toolkit's NumberRange: the smallest and largest number a field takes
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record NumberRange(long minimum, long maximum) {
    public NumberRange {
        if (minimum > maximum) {
            throw new IllegalArgumentException("range " + minimum + ".." + maximum);
        }
    }
}
