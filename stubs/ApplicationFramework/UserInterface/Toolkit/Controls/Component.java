// Stand-in for the toolkit's Component: anything that can be placed in a window and take the focus (every control is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class Component extends ControlNode {
    protected Component() {
    }

    /** Asks the window to give this component the keyboard focus. */
    public abstract void requestFocus();
}
