// Stand-in for VirtualCellSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualCellSource {
}
