// Stand-in for the toolkit's LinkAction: the event an action handler gets when the control it serves is activated
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LinkAction extends ActivationEvent {
    public LinkAction(Object source) {
        super(source);
    }
}
