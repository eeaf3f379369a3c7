// Stand-in for the toolkit's AlignedHolderBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedHolderBuilder {
}
