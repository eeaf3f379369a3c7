// Stand-in for the virtual controls' ChartDataSource: whatever a chart draws its values from
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** Whatever a chart draws its values from; {@link ChartSource} and its kinds are chart data sources. */
public interface ChartDataSource {
}
