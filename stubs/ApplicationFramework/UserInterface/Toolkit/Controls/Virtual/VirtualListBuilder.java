// Stand-in for VirtualListBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualListBuilder {
}
