// Stand-in for PointSeries
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface PointSeries {
}
