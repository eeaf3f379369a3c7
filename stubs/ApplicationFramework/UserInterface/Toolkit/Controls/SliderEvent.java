// Stand-in for the toolkit's SliderEvent: tells a listener the value the user moved a slider to
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SliderEvent extends SliderChange {
    private final Control source;

    public SliderEvent(Control source, long value) {
        super(value);
        this.source = source;
    }

    public Control getSource() {
        return source;
    }
}
