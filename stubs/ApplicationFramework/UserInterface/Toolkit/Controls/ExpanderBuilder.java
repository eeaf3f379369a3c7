// Stand-in for the toolkit's ExpanderBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ExpanderBuilder {
}
