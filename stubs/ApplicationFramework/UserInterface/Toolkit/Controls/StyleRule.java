// Stand-in for the toolkit's StyleRule: the visibility a builder gives a control, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record StyleRule(boolean explicit, Visibility visibility) implements ControlVariant {
}
