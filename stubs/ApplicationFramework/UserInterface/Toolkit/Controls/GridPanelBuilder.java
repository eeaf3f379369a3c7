// Stand-in for the toolkit's GridPanelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class GridPanelBuilder {
}
