// Stand-in for SummaryChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface SummaryChart {
}
