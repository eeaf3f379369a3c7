// Stand-in for VirtualGridDecorator
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface VirtualGridDecorator {
}
