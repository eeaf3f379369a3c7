// Stand-in for VirtualTableText
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableText {
}
