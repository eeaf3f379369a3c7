// Stand-in for the toolkit's SliderRange: the smallest and largest value of a slider
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A slider's range: a number range under the name slider callers use. */
public class SliderRange extends NumberRange {
    public SliderRange(long minimum, long maximum) {
        super(minimum, maximum);
    }
}
