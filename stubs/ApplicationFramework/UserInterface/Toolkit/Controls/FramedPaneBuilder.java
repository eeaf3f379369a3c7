// Stand-in for the toolkit's FramedPaneBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FramedPaneBuilder {
}
