/*
 * Lays out a single content child below a thin strip and shrinks to nothing while that child is
 * hidden. Measuring trims the height limits by the strip height, measures the content with those
 * limits, then adds the strip back; layout places the content below the strip.
 * EvaluationsFooterSkin reuses measureFooter and paints the strip inside the bounds set here. The
 * footer is a focus stop only while its content is both shown and focus-traversable, and measure
 * and layout re-check the content's visibility on each call.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Node;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilityPolicy;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.Objects;
import java.util.OptionalInt;

/**
 * Footer that lays out injected statistics content below a strip of
 * {@link #FOOTER_HEIGHT} pixels, and takes no space while the content is
 * hidden.
 */
final class EvaluationsFooter
        extends ContainerControl {

    /**
     * Kind returned by kind(), pairing the footer's string key with its class.
     */
    static final ControlKind<EvaluationsFooter>
            FOOTER_KIND =
            new ControlKind<>(
                    "evaluationsStatisticsFooter",
                    EvaluationsFooter.class
            );

    /**
     * Strip height in pixels; unlike the card skin's sizes, it is not passed through theme
     * scaling.
     */
    static final int FOOTER_HEIGHT = 6;

    /**
     * The single child, held here so that measuring and layout can reach it directly.
     */
    private final Control footerContent;

    EvaluationsFooter(
            SemanticRole semantics,
            String semanticId,
            Node footerContent,
            ControlOptions options) {
        super(
                semantics,
                semanticId,
                footerContent,
                SemanticKind.CONTAINER,
                options,
                null
        );
        this.footerContent =
                Objects.requireNonNull(
                        footerContent,
                        "footerContent"
                );
    }

    /** A footer known by its key, over the given content, shown as the visibility policy says. */
    EvaluationsFooter(SemanticKey key, String semanticId, Control footerContent, VisibilityPolicy policy) {
        super(key, semanticId, footerContent, SemanticKind.CONTAINER, policy, null);
        this.footerContent = Objects.requireNonNull(footerContent, "footerContent");
    }

    /**
     * Both conditions must hold: hidden content keeps the footer out of the focus order even if
     * that content would accept focus.
     */
    @Override
    public boolean isFocusTraversable() {
        boolean hasStatistics = footerContent.visibility().isShown();
        boolean contentVisible = footerContent.isFocusTraversable();
        return hasStatistics && contentVisible;
    }

    protected ControlKind<?> kind() {
        return FOOTER_KIND;
    }

    protected boolean managesLayout() {
        return true;
    }

    public Size computeSize(
            LayoutContext context,
            Constraints hint) {
        return measureFooter(context, hint);
    }

    /**
     * Also used by {@link EvaluationsFooterSkin} to measure the footer.
     */
    Size measureFooter(
            LayoutContext context,
            Constraints hint) {
        // Hidden content yields a 0 by 0 request, still passed through the hint, so a positive
        // minimum can raise it.
        if (!footerContent.visibility().isShown()) {
            return hint.constrain(0L, 0L);
        }
        // Example: a hint height between 20 and 50 gives the content 14 to 44; content measuring
        // 30 high then makes the footer 36.
        AxisConstraint heightConstraint =
                trimForFooter(hint.height());
        AxisConstraint widthConstraint = hint.width();
        Constraints contentHint = new Constraints(
                widthConstraint,
                heightConstraint
        );
        Size contentSize =
                footerContent.measure(
                        context,
                        contentHint
                );
        // Added as long so the sum cannot overflow int before constrain limits it.
        long height = contentSize.height() + (long) FOOTER_HEIGHT;
        return hint.constrain(
                contentSize.width(),
                height
        );
    }

    protected void layoutChildren(
            LayoutContext context) {
        // Hidden content is collapsed and nothing is laid out, matching the zero size reported by
        // measureFooter.
        if (!footerContent.visibility().isShown()) {
            footerContent.collapse();
            return;
        }
        Rect bounds = layoutBounds();
        int height = bounds.height();
        // The strip takes at most the available height: with 4 pixels, the strip takes all 4 and
        // the content gets a rect 0 pixels high at y+4.
        int reserved = Math.min(FOOTER_HEIGHT, height);
        int x = bounds.x();
        int y = bounds.y() + reserved;
        int width = bounds.width();
        int bodyHeight = height - reserved;
        Rect contentBounds = new Rect(x, y, width, bodyHeight);
        footerContent.layout(contentBounds, context);
    }

    /**
     * Subtracts the strip height from both limits, with a floor of 0; an unbounded maximum stays
     * unbounded, and the minimum is lowered to the maximum if it would exceed it.
     */
    private static AxisConstraint trimForFooter(AxisConstraint input) {
        int min =
                Math.toIntExact(Math.max(
                        0L,
                        input.minimum() - (long) FOOTER_HEIGHT
                ));
        OptionalInt inputMax = input.maximum();
        if (inputMax.isEmpty()) {
            return AxisConstraint.atLeast(min);
        }
        int max =
                Math.toIntExact(Math.max(
                        0L,
                        inputMax.getAsInt() - (long) FOOTER_HEIGHT
                ));
        // Example: min 3 and max 10 become min 0 and max 4; min 20 and max 8 become 14 and 2, so
        // the result is exactly 2.
        return AxisConstraint.between(
                Math.min(min, max),
                max
        );
    }
}
