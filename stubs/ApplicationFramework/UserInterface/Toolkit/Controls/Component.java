// Stand-in for the toolkit's Component: anything that can be placed in a window (every control is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Component extends ControlNode {
    public Component() {
    }
}
