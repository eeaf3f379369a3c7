// Stand-in for the toolkit's RowCell: a cell of a row, holding one child at its own size or stretched
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

public class RowCell extends SingleContentWidget {
    private final CellSizing sizing;
    private final int inset;

    /** A cell around {@code content}; FILL cells take the width the row's other cells leave. */
    public RowCell(Control content, CellSizing sizing, int inset) {
        super(null);
        this.sizing = Objects.requireNonNull(sizing, "sizing");
        this.inset = Math.max(0, inset);
        show(Objects.requireNonNull(content, "content"));
    }

    public CellSizing getSizing() {
        return sizing;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        Size s = getContent().desiredSize(context, Constraints.unbounded());
        return constraints.constrain(s.width() + 2L * inset, s.height() + 2L * inset);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        getContent().layout(StackSupport.inset(bounds(), inset), context);
    }
}
