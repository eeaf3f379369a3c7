// Stand-in for ChartLayout
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartLayout {
}
