// Stand-in for the toolkit's ControlListener
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ControlListener {
}
