// Stand-in for the toolkit's item adapter
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Adapts one control's items to what a list expects. It is a view of the control: it takes its identity, name, enabled and visible state. */
public abstract class ItemAdapter extends ControlView {

    protected ItemAdapter(Control target) {
        super(target);
    }
}
