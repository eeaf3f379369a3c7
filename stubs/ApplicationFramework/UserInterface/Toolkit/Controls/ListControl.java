// Stand-in for the toolkit's ListControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ListControl {
}
