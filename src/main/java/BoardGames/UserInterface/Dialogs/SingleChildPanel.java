/*
 * A container for exactly one child: the constructor hands the child to the base class as a
 * one-element list and keeps it for the two layout hooks. Measuring returns the child's own
 * measured size, and layout gives the child this panel's content bounds with the same allocation.
 * The panel reports itself as pass-through and focus-traversable.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChildSizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Container;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutConstraints;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.List;

/**
 * A {@link Container} holding exactly one child, which it measures and lays out directly in its
 * own content bounds.
 */
final class SingleChildPanel extends Container {

    /**
     * One static options instance, shared by every panel.
     */
    private static final ContainerOptions DEFAULT_OPTIONS = new ContainerOptions(
            true,
            ChildSizing.FILL);

    /** The only child, kept for the layout hooks. */
    private final Widget child;

    SingleChildPanel(SemanticId id, String debugName, Widget child) {
        // List.of rejects a null child with a NullPointerException, so a panel cannot be built
        // without a child.
        super(id, debugName, List.of(child), DEFAULT_OPTIONS);
        this.child = child;
    }

    @Override public boolean isPassThrough() { return true; }

    @Override public boolean isFocusTraversable() { return true; }

    @Override
    protected Extent computeChildBounds(
            LayoutConstraints parent,
            SizeHints hints) {
        // Adds no size of its own, so the panel measures exactly as its child does.
        return child.measure(parent, hints);
    }

    @Override
    protected void layoutChild(LayoutConstraints alloc) {
        // Read at layout time, so the child follows the panel's current content bounds after each
        // resize.
        Bounds d = getContentBounds();
        child.layout(d, alloc);
    }
}
