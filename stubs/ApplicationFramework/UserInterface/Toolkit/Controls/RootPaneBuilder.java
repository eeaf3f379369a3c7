// Stand-in for the toolkit's RootPaneBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RootPaneBuilder {
}
