/*
 * Reserves a fixed strip at the top of its area and gives the rest to one content control.
 * Measuring shrinks the height range offered to the content by the inset, then adds the inset back
 * to the result. Layout places the content below the strip at full width. Both passes read the
 * content and the inset, which are set once in the constructor.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeRange;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.Objects;
import java.util.OptionalInt;

/**
 * Insets one child from the top by a fixed amount.
 */
final class HeaderInsetTab extends ContainerControl {

    private final Control content;

    /**
     * Layout clamps this to the current height, so an inset taller than the tab leaves the content
     * zero high.
     */
    private final int inset;

    /**
     * Constructs one inset tab.
     */
    HeaderInsetTab(
            SemanticRole semantics,
            String title,
            Control content,
            int inset) {
        super(semantics, title, content);
        this.content = Objects.requireNonNull(content, "content");
        this.inset = inset;
    }

    @Override
    public boolean fillsAvailableSpace() {
        return true;
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected Size onMeasure(
            LayoutContext context,
            Constraints constraints) {
        SizeRange width = constraints.width();
        // Only the height range shrinks and the width range passes through unchanged; height [30,
        // 100] with inset 40 becomes [0, 60].
        Constraints shrunk = new Constraints(width, shrinkRange(constraints.height(), this.inset));
        Size measured = this.content.measure(context, shrunk);
        // Widening to long keeps height plus inset from overflowing int before constrain fits the
        // total back into the original constraints.
        return constraints.constrain(measured.width(), (long) measured.height() + this.inset);
    }

    @Override
    protected void onLayout(
            LayoutContext context) {
        Rect bounds = bounds();
        // Clamping keeps the child height non-negative: inset 12 in a tab 8 high gives top 8 and a
        // child 0 high.
        int top = Math.min(this.inset, bounds.height());
        Rect child =
                new Rect(
                        bounds.x(),
                        bounds.y() + top,
                        bounds.width(),
                        bounds.height() - top);
        this.content.arrange(child, context);
    }

    private static SizeRange shrinkRange(SizeRange range, int amount) {
        // The lower bound drops by the inset but never below zero, and an unbounded maximum stays
        // unbounded.
        int lower = Math.max(0, range.min() - amount);
        OptionalInt upper = range.max();
        if (upper.isEmpty()) {
            return SizeRange.atLeast(lower);
        }
        int upperBound = Math.max(0, upper.getAsInt() - amount);
        // Taking the smaller value keeps the minimum from exceeding the maximum once both are
        // clamped at zero.
        return SizeRange.between(Math.min(lower, upperBound), upperBound);
    }
}
