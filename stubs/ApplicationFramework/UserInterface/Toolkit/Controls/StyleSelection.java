// Stand-in for the toolkit's StyleSelection: the visibility a builder gives a control, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record StyleSelection(boolean explicit, Visibility visibility) {
}
