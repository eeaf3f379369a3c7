// Stand-in for VirtualSelection
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualSelection {
}
