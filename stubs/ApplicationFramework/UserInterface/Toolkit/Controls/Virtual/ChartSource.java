// Stand-in for ChartSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ChartSource {
}
