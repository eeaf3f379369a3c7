// Stand-in for HorizontalChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class HorizontalChart {
}
