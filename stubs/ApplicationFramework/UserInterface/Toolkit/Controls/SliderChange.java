// Stand-in for the toolkit's SliderChange: the value a slider was moved to
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SliderChange {
    private final long value;

    public SliderChange(long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }
}
