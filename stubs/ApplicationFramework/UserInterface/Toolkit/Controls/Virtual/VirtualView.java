// Stand-in for VirtualView
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualView {
}
