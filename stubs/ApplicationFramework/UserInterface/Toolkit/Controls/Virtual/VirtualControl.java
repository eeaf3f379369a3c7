// Stand-in for VirtualControl
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualControl {
}
