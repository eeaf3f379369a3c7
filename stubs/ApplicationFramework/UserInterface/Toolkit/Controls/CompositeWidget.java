// Stand-in for the toolkit's composite widget
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

/** A widget made of child widgets. */
public abstract class CompositeWidget extends Widget {

    protected CompositeWidget(Object identity, String name, Control content) {
        super(identity, name);
        if (content != null) {
            addChild(content);
        }
    }

    protected CompositeWidget(Object identity, List<? extends Control> children) {
        super(identity, null);
        setChildren(children);
    }

    /** The widget's key. */
    protected ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key() {
        return getKey();
    }

    /** Paints the children. */
    protected void paintChildren(PaintContext context) {
        for (Control child : getChildren()) {
            child.tkPaint(context);
        }
    }
}
