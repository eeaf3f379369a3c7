// Stand-in for the toolkit's container node
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A node holding child nodes. */
public abstract class ContainerNode extends Widget {

    protected ContainerNode(Object identity, List<? extends Control> children) {
        super(identity, null);
        setChildren(children);
    }

    protected ContainerNode(Object identity, Control content) {
        super(identity, null);
        if (content != null) {
            addChild(content);
        }
    }

    /** Whether the node takes part in the current view. */
    public boolean isActive() {
        return isEnabled() && isVisible();
    }
}
