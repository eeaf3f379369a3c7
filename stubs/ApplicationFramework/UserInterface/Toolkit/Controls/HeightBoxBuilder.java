// Stand-in for the toolkit's HeightBoxBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeightBoxBuilder {
}
