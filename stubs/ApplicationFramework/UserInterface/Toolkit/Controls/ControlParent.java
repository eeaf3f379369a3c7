// Stand-in for the toolkit's ControlParent: what a control is created inside and takes its policies from
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ControlParent {
}
