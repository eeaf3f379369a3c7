/*
 * A container that draws a one-line title and stacks its visible children beneath it. Measuring
 * takes the widest of the title and the children and adds the children's heights to the title
 * height. Arranging places each visible child at the full content width and clears the bounds of
 * hidden ones. addImageRow changes the cache used for images by scheduling a task rather than
 * writing the cache at once.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContainerControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintCanvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextLabel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

final class ImageTabGroup
extends ContainerControl {
    /**
     * Shared with ImageRowState, which replaces its identity cache when the scheduled task
     * resolves.
     */
    final ImageSource images;
    private final TextLabel title;

    ImageTabGroup(SemanticId id, String titleText, List<? extends Control> children, ImageSource provider) {
        super(id, titleText, children);
        this.title = TextLabel.of(titleText);
        this.images = Objects.requireNonNull(provider, "images");
    }

    void addImageRow(UpdateContext context, IdentityCache requested) {
        IdentityCache checkedRequested = Objects.requireNonNull(requested, "identities");
        ImageRowState row = new ImageRowState(this, checkedRequested);
        // The task is scheduled under this control's key plus ".images", so every request from one
        // group uses the same name.
        schedule(context, this.key() + ".images", row);
    }

    protected boolean isFixedHeight() {
        return true;
    }

    protected Size measureContent(LayoutContext context, Constraints constraints) {
        int width = ArchiveTextStyle.measureWidth(context, this.title);
        // Height starts at one text line for the title and sums in a long. With a 20-pixel title
        // line and visible children of 30 and 40, it reaches 90 before the constraints apply.
        long height = (long)ArchiveTextStyle.measureHeight(context);
        // Children get the group's width constraint but no height limit, so each reports its
        // natural height.
        Constraints childConstraints = new Constraints(constraints.widthConstraint(), AxisConstraint.unbounded());
        Iterator<Control> iterator = ((List<Control>) (List) this.children()).iterator();
        while (iterator.hasNext()) {
            Control child = iterator.next();
            // Hidden children add neither width nor height.
            if (!child.visibility().isVisible()) continue;
            Size size = child.measure(context, childConstraints);
            width = Math.max(width, size.width());
            height += (long)size.height();
        }
        return constraints.constrain(width, height);
    }

    // Stacks the visible children below the title, each at the full content width.
    protected void arrangeChildren(LayoutContext context) {
        Rect content = this.contentBounds();
        int width = content.width();
        Constraints childConstraints = new Constraints(AxisConstraint.exactly(width), AxisConstraint.unbounded());
        // The first child starts one title line below the content top, the same height
        // measureContent reserves.
        int y = content.y() + ArchiveTextStyle.measureHeight(context);
        int x = content.x();
        Iterator<Control> iterator = ((List<Control>) (List) this.children()).iterator();
        while (iterator.hasNext()) {
            Control child = iterator.next();
            if (!child.visibility().isVisible()) {
                // Hidden children have their bounds cleared instead of being given a slot.
                child.clearBounds();
                continue;
            }
            int height = child.measure(context, childConstraints).height();
            child.layout(new Rect(x, y, width, height), context);
            y += height;
        }
    }

    protected void drawTitle(PaintCanvas canvas) {
        // Draws the title in the content bounds; arrangeChildren starts the children one line
        // height below.
        ArchiveTextStyle.drawText(canvas, this.contentBounds(), this.title);
    }
}
