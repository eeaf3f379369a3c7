// Stand-in for LabelPlacement
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum LabelPlacement {
    AXIS
}
