// Stand-in for the toolkit's GridBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class GridBuilder {
}
