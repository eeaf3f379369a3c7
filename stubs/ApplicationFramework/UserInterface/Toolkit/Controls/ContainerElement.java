// Stand-in for the toolkit's container element
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** An element holding child elements. */
public abstract class ContainerElement extends Widget {

    protected ContainerElement(Object identity, List<? extends Control> children) {
        super(identity, null);
        setChildren(children);
    }

    protected ContainerElement(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }

    /** The children, as planar elements. */
    @SuppressWarnings("unchecked")
    protected List<PlanarElement> children() {
        return (List<PlanarElement>) (List<?>) getChildren();
    }
}
