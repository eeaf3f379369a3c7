// Stand-in for the toolkit's Cell: a cell of a layout around one control: filling it or at its own size, aligned
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** A FILL cell stretches its control over the cell; a FIXED one keeps it at its own width, at the alignment. */
public class Cell extends Widget {
    private final Control content;
    private final CellSizing sizing;
    private final CellAlignment alignment;

    Cell(Control content, CellSizing sizing, CellAlignment alignment, Object style) {
        super(null, "", null, style);
        this.content = Objects.requireNonNull(content, "content");
        this.sizing = sizing;
        this.alignment = alignment;
        setChildren(List.of(content));
    }

    public static CellBuilder of(Control content) {
        return new CellBuilder(content);
    }

    public Control getContent() {
        return content;
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return content.desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        Rect box = bounds();
        if (sizing == CellSizing.FILL) {
            layoutChild(content, box, context);
            return;
        }
        int width = Math.min(box.width(), content.desiredSize(context, Constraints.atMost(box.width(), box.height())).width());
        int x = alignment == CellAlignment.TRAILING ? box.x() + box.width() - width : box.x();
        layoutChild(content, new Rect(x, box.y(), width, box.height()), context);
    }
}
