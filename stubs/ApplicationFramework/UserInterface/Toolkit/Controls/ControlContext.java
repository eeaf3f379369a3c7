// Stand-in for the toolkit's control context
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The context of a window's controls. */
public class ControlContext {

    public ControlContext() {
    }
}
