// Stand-in for VirtualViewport
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualViewport {
}
