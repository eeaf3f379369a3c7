// Stand-in for the toolkit's ColumnLayoutBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ColumnLayoutBuilder {
}
