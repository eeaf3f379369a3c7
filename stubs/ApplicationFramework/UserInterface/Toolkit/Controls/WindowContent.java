// Stand-in for the toolkit's WindowContent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WindowContent {
}
