// Stand-in for VirtualChartBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualChartBuilder {
}
