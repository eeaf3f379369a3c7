// Stand-in for the toolkit's ControlItem: anything listed among a window's controls (every control is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlItem implements TabPart {
    public ControlItem() {
    }
}
