// Stand-in for the toolkit's ScrollViewport
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ScrollViewport {
}
