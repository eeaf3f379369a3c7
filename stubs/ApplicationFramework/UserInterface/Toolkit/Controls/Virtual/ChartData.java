// Stand-in for ChartData
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartData {
}
