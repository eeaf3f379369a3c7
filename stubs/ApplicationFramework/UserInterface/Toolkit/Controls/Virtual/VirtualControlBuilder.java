// Stand-in for VirtualControlBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualControlBuilder {
}
