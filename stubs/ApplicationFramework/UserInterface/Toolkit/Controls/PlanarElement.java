// Stand-in for the toolkit's PlanarElement: a control laid out on a plane, seen by the layouts that place it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public abstract class PlanarElement extends Widget {
    protected PlanarElement(Object identity, String name) {
        super(identity, name);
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

    /** Whether it is enabled, and its visibility. */
    public ControlState getState() {
        return new ControlState(isEnabled(), visibility());
    }
}
