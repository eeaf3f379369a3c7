// Stand-in for BarChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface BarChart {
}
