// Stand-in for the toolkit's CellBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class CellBuilder {
}
