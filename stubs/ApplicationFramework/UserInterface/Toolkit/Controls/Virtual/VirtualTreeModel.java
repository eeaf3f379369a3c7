// Stand-in for VirtualTreeModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTreeModel {
}
