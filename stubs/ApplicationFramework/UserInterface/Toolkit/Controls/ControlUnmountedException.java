// Stand-in for the toolkit's ControlUnmountedException: thrown when a control that left its window is changed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlUnmountedException extends IllegalStateException {
    public ControlUnmountedException(String message) {
        super(message);
    }
}
