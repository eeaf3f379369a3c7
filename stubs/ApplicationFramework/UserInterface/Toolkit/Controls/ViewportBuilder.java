// Stand-in for the toolkit's ViewportBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ViewportBuilder {
}
