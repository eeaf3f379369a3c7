// Stand-in for the toolkit's Component: anything that can be placed in a window and take the focus (every control is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class Component extends ControlNode {
    protected Component() {
    }

    /** The components as controls (every component is one). */
    static java.util.List<Control> asControls(java.util.List<? extends Component> components) {
        java.util.List<Control> controls = new java.util.ArrayList<>(components.size());
        for (Component component : components) {
            controls.add(asControl(component));
        }
        return controls;
    }

    /** The component as a control (every component is one); null stays null. */
    static Control asControl(Component component) {
        if (component == null || component instanceof Control) {
            return (Control) component;
        }
        throw new IllegalArgumentException("not a control: " + component);
    }

    /** Asks the window to give this component the keyboard focus. */
    public abstract void requestFocus();
}
