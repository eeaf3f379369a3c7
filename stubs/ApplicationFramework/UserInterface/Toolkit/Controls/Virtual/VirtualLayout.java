// Stand-in for VirtualLayout
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualLayout {
}
