// Stand-in for BarChartBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class BarChartBuilder {
}
