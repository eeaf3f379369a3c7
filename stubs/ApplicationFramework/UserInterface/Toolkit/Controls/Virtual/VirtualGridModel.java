// Stand-in for VirtualGridModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualGridModel {
}
