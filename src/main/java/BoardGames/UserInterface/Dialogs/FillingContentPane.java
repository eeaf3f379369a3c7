package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/**
 * A pane hosting one widget and filling its parent: the content measures against the constraints
 * the pane is granted and is laid out over the pane's whole bounds.
 */
final class FillingContentPane extends ContentPane {

    private final Control content;

    FillingContentPane(final SemanticKey id, final String name, final Control content) {
        super(id, name, content);
        this.content = content;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * The pane takes all the space its parent offers rather than shrinking to the content.
     */
    protected boolean isFillingParent() {
        return true;
    }

    /** The content's own measure against the granted constraints. */
    protected Size measureContent(final LayoutContext toolkit, final Constraints constraints) {
        // Returned unclamped: the content's own measure is the pane's measure.
        return content.measure(toolkit, constraints);
    }

    /** Content that is not visible skips layout; otherwise it takes the pane's bounds. */
    protected void layoutContent(final LayoutContext toolkit) {
        // Hidden content is skipped rather than laid out, so it is given no bounds at all.
        if (!content.visibility().isVisible()) {
            content.skipLayout();
            return;
        }
        final Rect area = bounds();
        // Visible content gets exactly the pane's bounds, with no inset or alignment.
        content.layout(area, toolkit);
    }
}
