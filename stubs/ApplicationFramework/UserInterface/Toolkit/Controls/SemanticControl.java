// Stand-in for the toolkit's semantic control (a control that exists for its semantics)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that exists for its semantics. */
public abstract class SemanticControl extends Widget {

    protected SemanticControl(Object identity, String name) {
        super(identity, name);
    }

    /** The semantic control under a point, or null when the point is outside. */
    public SemanticControl hitTest(int x, int y) {
        return contains(x, y) ? this : null;
    }
}
