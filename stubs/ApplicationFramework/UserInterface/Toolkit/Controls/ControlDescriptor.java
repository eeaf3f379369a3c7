// Stand-in for the toolkit's ControlDescriptor: the kind (or id) and renderer a control is described by
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlDescriptor<T> extends ControlFactory<T> {
    /** A descriptor of the control with this id, drawn by its kind's default renderer. */
    public ControlDescriptor(Object id) {
        super(id, null);
    }

    public ControlDescriptor(Object kind, Object renderer) {
        super(kind, renderer);
    }
}
