// Stand-in for the toolkit's Fill: the axes along which a control fills its room
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Fill {
    BOTH
}
