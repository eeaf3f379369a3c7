// Stand-in for ColumnChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ColumnChart {
}
