// Stand-in for VirtualViewBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class VirtualViewBuilder {
}
