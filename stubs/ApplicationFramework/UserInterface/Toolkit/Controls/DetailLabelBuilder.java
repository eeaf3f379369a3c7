// Stand-in for the toolkit's DetailLabelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class DetailLabelBuilder {
}
