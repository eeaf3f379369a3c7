// Stand-in for the toolkit's control accessor (reads a control's state for its style)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Reads one control's state for its style. It is a view of the control: it takes its identity, name, enabled and visible state. */
public abstract class ControlAccessor extends ControlView {

    protected ControlAccessor(Control target) {
        super(target);
    }
}
