// Stand-in for VirtualControlTypes
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum VirtualControlTypes {
    CHART
}
