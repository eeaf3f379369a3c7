// Stand-in for ChartDataSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartDataSource {
}
