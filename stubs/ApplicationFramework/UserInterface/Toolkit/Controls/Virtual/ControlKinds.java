// Stand-in for ControlKinds
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ControlKinds {
    CHART
}
