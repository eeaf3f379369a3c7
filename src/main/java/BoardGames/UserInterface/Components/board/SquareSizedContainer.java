/*
 * Hosts one control and measures it at the offered width with no height limit. The height is then
 * cut to the available height divided by the density's scale factor. Hidden content takes the
 * smallest size the constraints allow and has its layout cleared. The container never takes focus
 * and clips its child to its bounds.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.SingleChildControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGames.UserInterface.Themes.DesignMeasures;

import java.util.Objects;
import java.util.OptionalInt;

public final class SquareSizedContainer extends SingleChildControl {
    private final Control content;

    public SquareSizedContainer(
        SemanticId itsId,
        Control content) {
        super(itsId, content);
        this.content = Objects.requireNonNull(content, "content");
    }

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    protected boolean clipsContent() {
        return true;
    }

    @Override
    protected Size measureContent(LayoutContext context, Constraints constraints) {
        if (!content.visibility().get()) {
            return constraints.constrain(0, 0);
        }

        // The child gets the parent's width rule but no height limit, so it reports its natural
        // height before the cap is applied.
        AxisConstraint horizontal = constraints.horizontal();
        AxisConstraint unbounded = AxisConstraint.unbounded();
        Constraints contentConstraints = new Constraints(
                horizontal,
                unbounded);

        Size contentSize = content.measure(context, contentConstraints);
        int width = contentSize.width();
        int height = contentSize.height();

        OptionalInt maxHeight = constraints.vertical().max();
        if (maxHeight.isPresent()) {

            // The height is capped by the available height divided by the scale factor.
            int scale = DesignMeasures.scaleFactor(
                    context.density());
            // Example: 900 available at scale factor 2 gives 450, so content 600 high is cut to
            // 450; integer division drops any remainder.
            int scaledMax = maxHeight.getAsInt() / scale;

            int cappedHeight = Math.min(
                    height,
                    scaledMax);
            height = cappedHeight;
        }

        // constrain still applies the original limits, such as a minimum height.
        return constraints.constrain(width, height);
    }

    @Override
    protected void layoutContent(LayoutContext context) {
        if (!content.visibility().get()) {
            // Clears the child's layout instead of laying it out at zero size.
            content.clearLayout();
            return;
        }

        Rect bounds = contentBounds();
        content.layout(bounds, context);
    }
}
