// Stand-in for the toolkit's VisibilitySpec: a visibility a builder gives a control, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record VisibilitySpec(boolean explicit, Visibility visibility) {
    public static final VisibilitySpec DEFAULT = new VisibilitySpec(false, Visibility.VISIBLE);
}
