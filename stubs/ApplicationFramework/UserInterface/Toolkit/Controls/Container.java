// Stand-in for the toolkit's container control
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints;
import java.util.List;

/** A control that lays out a list of children. */
public abstract class Container extends Widget {

    protected Container(Object identity, String name, List<? extends Control> children, Object options) {
        super(identity, name, options);
        setChildren(children);
    }

    /** A builder of a container whose content fills it. */
    public static ContainerBuilder builder(Control content) {
        return new ContainerBuilder(content);
    }

    /** The extent a child may take inside the constraints; the default is the preferred height. */
    protected Extent computeChildBounds(LayoutConstraints constraints, SizeHints hints) {
        return Extent.atLeast(hints.preferred().height());
    }

    /** Lays out the children inside the allocation; the default stacks them in the bounds. */
    protected void layoutChild(LayoutConstraints allocation) {
    }

    /** The bounds the child is laid out in. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds getContentBounds() {
        return contentBounds();
    }
}
