// Stand-in for VirtualTableLayout
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableLayout {
}
