// Stand-in for the toolkit's InsetBoxBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetBoxBuilder {
}
