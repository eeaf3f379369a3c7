// Stand-in for the toolkit's ActivationEvent: tells a handler that a control was activated (clicked or keyed)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActivationEvent extends ControlEvent {
    public ActivationEvent(Object source) {
        super(source);
    }
}
