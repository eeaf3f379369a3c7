// Stand-in for LineChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class LineChart {
}
