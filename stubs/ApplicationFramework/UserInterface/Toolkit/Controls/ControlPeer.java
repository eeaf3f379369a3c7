// Stand-in for the toolkit's ControlPeer
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlPeer<T> {
}
