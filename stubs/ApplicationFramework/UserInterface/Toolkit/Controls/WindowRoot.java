// Stand-in for the toolkit's WindowRoot
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WindowRoot {
}
