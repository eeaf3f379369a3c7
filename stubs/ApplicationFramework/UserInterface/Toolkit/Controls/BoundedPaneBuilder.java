// Stand-in for the toolkit's BoundedPaneBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class BoundedPaneBuilder {
}
