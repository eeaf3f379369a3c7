// Stand-in for VirtualTableAccessibility
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualTableAccessibility {
}
