// Stand-in for VirtualListView
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualListView {
}
