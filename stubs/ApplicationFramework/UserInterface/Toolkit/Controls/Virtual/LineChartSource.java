// Stand-in for LineChartSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface LineChartSource {
}
