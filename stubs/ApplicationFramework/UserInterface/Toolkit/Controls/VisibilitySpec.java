// Stand-in for the toolkit's VisibilitySpec: a visibility a builder gives a control, set or left to the default
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class VisibilitySpec extends Visibility implements ControlVariant {
    public static final VisibilitySpec DEFAULT = new VisibilitySpec(false, Visibility.VISIBLE);

    private final Visibility visibility;

    public VisibilitySpec(boolean explicit, Visibility visibility) {
        super(explicit, visibility.state());
        this.visibility = visibility;
    }

    public Visibility visibility() {
        return visibility;
    }
}
