// Stand-in for VirtualColumnModel
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualColumnModel {
}
