// Stand-in for ChartDescriptor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum ChartDescriptor {
    DEFAULT
}
