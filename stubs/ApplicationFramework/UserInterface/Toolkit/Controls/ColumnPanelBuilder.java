// Stand-in for the toolkit's ColumnPanelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ColumnPanelBuilder {
}
