/*
 * Wraps a single control in a stroked frame and keeps an inset on each side that grows with the
 * theme's spacing. Measuring subtracts the doubled insets from the incoming constraints, measures
 * the content with what is left, then adds the insets back. Arranging places the content inside
 * the panel's bounds at those insets. Painting strokes the bounds themselves. When the content is
 * hidden, the panel measures as if its content were zero-sized and the content's layout is
 * cleared.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Decorator;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;
import java.util.OptionalInt;

final class FramePanel extends Decorator {

    private static final int FRAME_INSET = 1;
    private static final int FRAME_STROKE = 1;
    private static final int FRAME_SHADOW = 2;

    /**
     * Kept so measure and arrange can reach the wrapped control directly; the constructor rejects
     * null.
     */
    private final Control frameContent;

    FramePanel(SemanticNode semantics, Control frameContent) {
        super(semantics, frameContent);
        this.frameContent = Objects.requireNonNull(frameContent, "frameContent");
        }

    @Override
    protected boolean wrapsContent() {
        return true;
        }

    @Override
    protected Size measureContent(LayoutContext context, Constraints constraints) {
        if (!frameContent.visibility().isShown()) {
            // Hidden content reserves no room, not even for the frame insets.
            return constraints.constrain(0L, 0L);
            }

        Integer spacing = context.theme().get(StyleKeys.SPACING);
        // With spacing 4, the horizontal inset is 1 + 4*2 = 9 and the vertical inset is 1 + 4 = 5,
        // so the frame adds 18 to the width and 10 to the height; long keeps these sums from
        // overflowing.
        long horizontal = horizontalInset(spacing) * 2L;
        long vertical = verticalInset(spacing) * 2L;

        Extent horizontalExtent = constraints.horizontal();
        Extent verticalExtent = constraints.vertical();

        // The content gets the parent's limits minus the frame, so its size plus the insets still
        // fits them.
        Extent innerHorizontal = clampSpan(horizontalExtent, horizontal);
        Extent innerVertical = clampSpan(verticalExtent, vertical);

        Constraints innerConstraints = new Constraints(innerHorizontal, innerVertical);
        Size content = frameContent.measure(context, innerConstraints);
        return constraints.constrain(content.width() + horizontal, content.height() + vertical);
        }

    @Override
    protected void arrangeContent(LayoutContext context) {
        if (!frameContent.visibility().isShown()) {
            frameContent.clearLayout();
            return;
            }

        Rect bounds = bounds();
        Integer spacing = context.theme().get(StyleKeys.SPACING);

        int width = bounds.width();
        int height = bounds.height();

        int horizontal = horizontalInset(spacing);
        int vertical = verticalInset(spacing);

        // Each inset is capped at half the dimension so the content size never goes negative: a
        // 10-pixel-wide panel with inset 9 gets offset 5 and content width 0.
        int effectiveHorizontal = Math.min(width / 2, horizontal);
        int effectiveVertical = Math.min(height / 2, vertical);

        int x = bounds.x() + effectiveHorizontal;
        int y = bounds.y() + effectiveVertical;
        int contentWidth = width - effectiveHorizontal * 2;
        int contentHeight = height - effectiveVertical * 2;

        Rect inner = new Rect(x, y, contentWidth, contentHeight);
        frameContent.arrange(inner, context);
        }

    @Override
    protected void paint(PaintContext canvas) {
        Rect bounds = bounds();
        if (bounds.isEmpty()) {
            return;
            }

        ThemeSheet theme = canvas.context().theme();
        Color brush = theme.get(StyleKeys.FRAME_COLOR);
        int frameWidth = theme.get(StyleKeys.FRAME_WIDTH);

        // Only the outline is drawn here, with colour and width taken from the theme.
        canvas.strokeRect(bounds, frameWidth, brush, FRAME_STROKE);
        }

    /**
     * The horizontal inset is one pixel plus twice the spacing; the vertical inset below uses the
     * spacing once.
     */
    static int horizontalInset(int spacing) {
        return FRAME_INSET + spacing * FRAME_SHADOW;
        }

    static int verticalInset(int spacing) {
        return FRAME_INSET + spacing * FRAME_STROKE;
        }

    /**
     * Lowers both ends by the overhead, never below zero, and leaves an unbounded maximum
     * unbounded. Min 10, max 50, overhead 18 gives 0 to 32; taking the smaller of start and end
     * keeps the lower bound from passing the upper.
     */
    private static Extent clampSpan(Extent extent, long overhead) {
        int start = Math.toIntExact(Math.max(0L, extent.min() - overhead));
        OptionalInt maybeEnd = extent.max();
        if (maybeEnd.isEmpty()) {
            return Extent.atLeast(start);
            }
        int end = Math.toIntExact(Math.max(0L, maybeEnd.getAsInt() - overhead));
        return Extent.of(Math.min(start, end), end);
        }
}
