package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.AspectWidget;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeWidget;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;

import java.util.List;

/**
 * Lays out two children side by side: a primary band (left) whose width
 * follows its aspect ratio at the available height, a themed gap, and a
 * secondary band (right) that takes the remaining width.
 *
 * <p>A hidden child gets no bounds; when only one child is visible it
 * takes the whole area.
 */
public final class ContentBandPanel extends CompositeWidget {

    /** Width follows its aspect ratio at the band height. */
    private final AspectWidget primaryChild;

    /** Takes the width left after the primary band and the gap. */
    private final Widget secondaryChild;

    /**
     * Creates a band pair over the two children; their order in the
     * children list is primary, then secondary.
     *
     * @param semantics      semantics the panel publishes
     * @param primaryChild   the left band's content
     * @param secondaryChild the right band's content
     */
    public static ContentBandPanel of(SemanticKey semantics, AspectWidget primaryChild,
                                      Widget secondaryChild) {
        // List.of rejects null, so both children are required.
        var children = List.<Widget>of(primaryChild, secondaryChild);
        return new ContentBandPanel(semantics, primaryChild, secondaryChild, children);
    }

    private ContentBandPanel(SemanticKey semantics, AspectWidget primaryChild,
                             Widget secondaryChild,
                             List<Widget> children) {
        super(semantics, children);
        this.primaryChild = primaryChild;
        this.secondaryChild = secondaryChild;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    protected boolean clipsToBounds() {
        return true;
    }

    protected Size onMeasure(LayoutContext c, Constraints constraints) {
        var primaryVisible = hasVisibleContent(primaryChild);
        var secondaryVisible = hasVisibleContent(secondaryChild);
        if (!primaryVisible && !secondaryVisible) {
            // With nothing visible the panel asks for the smallest size the constraints allow.
            return constraints.constrain(0L, 0L);
        }
        if (!primaryVisible) {
            return secondaryChild.measure(c, constraints);
        }
        if (!secondaryVisible) {
            return primaryChild.measure(c, constraints);
        }
        // Both bands are measured unbounded; the taller one sets the height.
        var unbounded = Constraints.unbounded();
        // The incoming constraints are ignored here; only the final sum is constrained.
        var primarySize = primaryChild.measure(c, unbounded);
        var secondarySize = secondaryChild.measure(c, unbounded);
        var band = Math.max(primarySize.height(), secondarySize.height());
        // The primary width comes from the shared height, not its measured width: a 4:3 child at
        // band height 300 is 400 wide.
        var primaryWidth = scaledLength(band);
        int gap = c.theme().get(ThemeKeys.CONTENT_GAP);
        // Summed in long so a capped primary width plus gap and secondary width does not wrap
        // around.
        return constraints.constrain(
            (long) primaryWidth + gap + secondarySize.width(),
            band);
    }

    protected void onLayout(LayoutContext c) {
        var primaryVisible = hasVisibleContent(primaryChild);
        var secondaryVisible = hasVisibleContent(secondaryChild);
        // A hidden child keeps no bounds.
        if (!primaryVisible) {
            primaryChild.clearBounds();
        }
        if (!secondaryVisible) {
            secondaryChild.clearBounds();
        }
        if (!primaryVisible && !secondaryVisible) {
            return;
        }
        var bounds = bounds();
        var x = bounds.x();
        var y = bounds.y();
        var width = bounds.width();
        var height = bounds.height();
        if (!primaryVisible) {
            // The whole extent stays with the secondary band.
            layoutChild(secondaryChild, x, y, width, height, c);
            return;
        }
        // The primary band never gets more than the available width.
        var primaryWidth = Math.min(scaledLength(height), width);
        // Example: width 500, height 300 and aspect 4:3 give a primary width of 400 and 100
        // remaining.
        var remaining = width - primaryWidth;
        var gap = 0;
        var secondaryWidth = 0;
        if (secondaryVisible) {
            // No gap next to an empty primary band.
            int spacing = c.theme().get(ThemeKeys.CONTENT_GAP);
            // The gap is cut to what remains: with 100 left and a gap of 16 the secondary band
            // gets 84; with 0 left both are 0.
            gap = primaryWidth == 0 ? 0 : Math.min(spacing, remaining);
            secondaryWidth = remaining - gap;
        }
        layoutChild(primaryChild, x, y, primaryWidth, height, c);
        // With the secondary band hidden, the width after the primary band stays unassigned.
        if (!secondaryVisible) {
            return;
        }
        // Added in long and checked, so an overflowing x fails instead of wrapping.
        var secondaryX = exactCoordinate(
            (long) x + (long) primaryWidth + (long) gap);
        layoutChild(secondaryChild, secondaryX, y, secondaryWidth, height, c);
    }

    /**
     * Width of the primary band for the given height: the height scaled by
     * the primary child's aspect ratio, rounded up and capped at
     * {@link Integer#MAX_VALUE}.
     */
    private int scaledLength(int extent) {
        var numerator = primaryChild.aspectWidth();
        var denominator = primaryChild.aspectHeight();
        // Ceiling division in long arithmetic.
        var scaled = (long) extent * numerator;
        // Example: extent 100 at 16:9 gives 1600 / 9 = 177 remainder 7, rounded up to 178. An
        // aspect height of 0 throws ArithmeticException.
        var floor = scaled / denominator;
        var length = scaled % denominator == 0 ? floor : floor + 1;
        if (length > Integer.MAX_VALUE) {
            // Very tall bands at wide ratios are capped instead of overflowing int.
            return Integer.MAX_VALUE;
        }
        return Math.toIntExact(length);
    }

    private static boolean hasVisibleContent(Widget child) {
        return child.visibility().isVisible();
    }

    private static void layoutChild(Widget child, int x, int y, int width,
                                    int height, LayoutContext c) {
        child.layout(new Rect(x, y, width, height), c);
    }

    /**
     * Converts a child coordinate to an int, failing when it does not fit.
     */
    private static int exactCoordinate(long value) {
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new IllegalStateException(
                "content-band child coordinate is outside the integer domain");
        }
        return Math.toIntExact(value);
    }
}
