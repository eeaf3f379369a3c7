// Stand-in for VirtualTableContent
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableContent {
}
