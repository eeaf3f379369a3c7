// Stand-in for the toolkit's ControlNode: a node of a window's control tree (every control is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlNode extends ControlItem {
    public ControlNode() {
    }
}
