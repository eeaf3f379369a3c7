// Stand-in for the toolkit's ControlList
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlList {
}
