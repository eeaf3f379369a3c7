// Stand-in for LineChartSeries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class LineChartSeries {
}
