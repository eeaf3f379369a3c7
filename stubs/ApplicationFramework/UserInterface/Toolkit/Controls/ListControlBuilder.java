// Stand-in for the toolkit's ListControlBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ListControlBuilder {
}
