// Stand-in for VirtualActions
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualActions {
}
