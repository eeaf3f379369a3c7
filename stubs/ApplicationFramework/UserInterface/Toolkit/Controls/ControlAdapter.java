// Stand-in for the toolkit's control adapter
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Adapts one control to what a skin or list expects. It is a view of the control: it takes its identity, name, enabled and visible state. */
public abstract class ControlAdapter extends ControlView {

    protected ControlAdapter(Control target) {
        super(target);
    }
}
