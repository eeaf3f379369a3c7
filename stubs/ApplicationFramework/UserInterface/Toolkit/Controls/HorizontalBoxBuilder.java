// Stand-in for the toolkit's HorizontalBoxBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HorizontalBoxBuilder {
}
