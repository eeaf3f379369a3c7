// Stand-in for ChartModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartModel {
}
