// Stand-in for ChartControl
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ChartControl {
}
