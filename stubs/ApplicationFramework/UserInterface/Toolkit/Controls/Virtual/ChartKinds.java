// Stand-in for ChartKinds
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ChartKinds {
    SUMMARY
}
