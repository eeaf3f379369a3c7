// Stand-in for the toolkit's VisibilityPolicy: the visibility a control starts with, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record VisibilityPolicy(boolean explicit, Visibility visibility) implements ControlParent {
}
