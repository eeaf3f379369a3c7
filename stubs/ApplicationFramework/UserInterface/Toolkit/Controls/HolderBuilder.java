// Stand-in for the toolkit's HolderBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HolderBuilder {
}
