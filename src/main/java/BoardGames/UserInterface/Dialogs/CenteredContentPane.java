package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

/**
 * A content pane that vertically centers its content: the content is measured at the pane's width
 * and its natural height, then placed in the middle of the pane's vertical extent.
 */
final class CenteredContentPane extends ContentPane {

    private final Control content;

    CenteredContentPane(final SemanticKey id, final Control content) {
        super(id, content);
        this.content = Objects.requireNonNull(content, "content");
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    protected boolean isFillingParent() {
        return true;
    }

    /** The content's measure, clamped into the granted constraints. */
    protected Size measureContent(final LayoutContext toolkit, final Constraints constraints) {
        final Size desired = this.content.measure(toolkit, constraints);

        // The content may ask for more than the granted constraints; the pane reports at most what
        // it was given.
        return constraints.clamp(desired.width(), desired.height());
    }

    /** Places the content at its natural height, centered vertically in the pane. */
    protected void layoutContent(final LayoutContext toolkit) {
        final Rect area = bounds();
        final int width = area.width();
        final int height = area.height();
        // The width is fixed to the pane's width and the height may not exceed the pane, so the
        // content is measured at its natural height.
        final Constraints limits = new Constraints(Extent.exactly(width), Extent.atMost(height));
        final int contentHeight = this.content.measure(toolkit, limits).height();
        // Integer division rounds down, so a pane of 150 with content of 89 puts 30 above and 31
        // below.
        final int top = (height - contentHeight) / 2;
        final Rect placement = new Rect(area.x(), area.y() + top, width, contentHeight);

        this.content.layout(placement, toolkit);
    }
}
