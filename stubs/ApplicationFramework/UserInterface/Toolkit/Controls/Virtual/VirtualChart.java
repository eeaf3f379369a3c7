// Stand-in for VirtualChart
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualChart {
}
