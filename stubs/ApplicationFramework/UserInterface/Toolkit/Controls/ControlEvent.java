// Stand-in for the toolkit's ControlEvent: tells a handler that a control was used
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlEvent extends ActionEvent {
    public ControlEvent(Object source) {
        super(source);
    }
}
