// Stand-in for VerticalChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VerticalChart {
}
