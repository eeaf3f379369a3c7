// Stand-in for the toolkit's UiNode: a control whose visibility its owner switches
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class UiNode extends Widget {
    protected UiNode() {
        super();
    }

    protected UiNode(Object identity) {
        super(identity);
    }

    protected UiNode(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected UiNode(Object identity, String name) {
        super(identity, name);
    }

    protected UiNode(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** Shows, hides or collapses the node now. */
    public void setVisibility(VisibilityState state) {
        setVisibility(new Visibility(true, state));
    }
}
