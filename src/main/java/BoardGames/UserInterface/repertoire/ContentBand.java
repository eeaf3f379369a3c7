/*
 * Measures and lays out a single content control inside a band that always accepts focus and is
 * always expandable. A hidden content takes no space and loses its bounds. A visible content gets
 * the band's full content width. Its height is either the whole content height or its measured
 * height capped at that height, as the fill flag given at construction decides.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.Band;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Spec;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

final class ContentBand extends Band {

    private final Control content;
    private final boolean fillHeight;

    ContentBand(final SemanticKey semantics, final String label, final Control bandContent,
                final boolean fillVertically) {
        super(semantics, label, bandContent);
        // Measuring and layout read this field directly, so a null content is rejected at
        // construction.
        this.content = Objects.requireNonNull(bandContent, "bandContent");
        this.fillHeight = fillVertically;
    }

    @Override
    public boolean acceptsFocus() {
        return true;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected Dimension measureContent(final LayoutContext context, final Constraints constraints) {
        if (!content.visibility().isVisible()) {
            // The zero size goes through the constraints rather than being returned as it is.
            return constraints.constrain(0L, 0L);
        }
        return content.measure(context, constraints);
    }

    @Override
    protected void layoutContent(final LayoutContext context) {
        if (!content.visibility().isVisible()) {
            // Clearing the bounds leaves a hidden content with no area from an earlier layout.
            content.clearBounds();
            return;
        }
        final var bounds = getContentBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        final Spec widthSpec = Spec.exactly(width);
        // The width is fixed and the height is only capped, so the content reports its natural
        // height up to the space available.
        final Spec heightSpec = Spec.atMost(height);
        final Constraints constraints = new Constraints(widthSpec, heightSpec);
        final int measuredHeight = content.measure(context, constraints).height();
        // Example: with 200 available and 120 measured, fill lays out 200 high and no-fill lays
        // out 120; a measured 300 is cut to 200 either way.
        final int drawHeight = fillHeight ? height : Math.min(measuredHeight, height);
        final int x = bounds.x();
        final int y = bounds.y();
        final var area = new Bounds(x, y, width, drawHeight);
        content.layout(area, context);
    }

}
