// Stand-in for VirtualRowModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualRowModel {
}
