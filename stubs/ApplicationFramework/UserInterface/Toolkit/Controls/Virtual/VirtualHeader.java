// Stand-in for VirtualHeader
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualHeader {
}
