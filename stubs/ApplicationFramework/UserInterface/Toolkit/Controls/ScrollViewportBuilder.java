// Stand-in for the toolkit's ScrollViewportBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ScrollViewportBuilder {
}
