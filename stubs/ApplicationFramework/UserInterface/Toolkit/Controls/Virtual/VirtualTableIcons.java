// Stand-in for VirtualTableIcons
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableIcons {
}
