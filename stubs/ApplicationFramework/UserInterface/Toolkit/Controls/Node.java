// Stand-in for the toolkit's Node: a control seen by the layouts that measure and place it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public abstract class Node extends Element {
    protected Node(Object identity, String name) {
        super(identity, name);
    }

    protected Node(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected Node(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** The size this node wants within the constraints. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        Object measured = super.measure(context, constraints);
        return measured instanceof Size size ? size : constraints.constrain(0, 0);
    }

    /** Whether the keyboard focus can move to this node. */
    @Override
    public boolean isFocusTraversable() {
        return isVisible() && isEnabled() && super.isFocusTraversable();
    }
}
