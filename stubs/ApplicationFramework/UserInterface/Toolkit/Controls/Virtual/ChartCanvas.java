// Stand-in for ChartCanvas
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChartCanvas {
}
