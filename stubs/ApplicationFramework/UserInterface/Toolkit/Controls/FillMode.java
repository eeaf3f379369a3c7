// Stand-in for the toolkit's FillMode: how a control fills the room it is given
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FillMode {
    NONE
}
