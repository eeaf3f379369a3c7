// Stand-in for the toolkit's PlanarElement: a control laid out on a plane, seen by the layouts that place it (every widget is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public abstract class PlanarElement extends Control {
    protected PlanarElement() {
        super();
    }

    protected PlanarElement(Object identity) {
        super(identity);
    }

    protected PlanarElement(Object identity, String name) {
        super(identity, name);
    }

    protected PlanarElement(Object identity, String name, Object kind) {
        super(identity, name, kind);
    }

    protected PlanarElement(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** The size this element wants within the constraints. */
    @Override
    public Size computeSize(LayoutContext context, Constraints constraints) {
        return super.computeSize(context, constraints);
    }

    /** Leaves the element out of this layout pass: it keeps no bounds. */
    public void skipLayout() {
        clearLayout();
    }
}
