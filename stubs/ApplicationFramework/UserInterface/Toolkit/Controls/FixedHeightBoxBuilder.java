// Stand-in for the toolkit's FixedHeightBoxBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FixedHeightBoxBuilder {
}
