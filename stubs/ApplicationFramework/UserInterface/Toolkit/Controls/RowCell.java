// Stand-in for the toolkit's RowCell: a cell of a row, holding one child at its own size or stretched
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

public class RowCell extends SingleContentWidget {
    private final CellSizing sizing;
    private final int inset;

    /** A cell around {@code content}; FILL cells take the width the row's other cells leave. */
    /** A cell that keeps its content's own size, aligned as given (leading, centred, trailing), with the inset. */
    public RowCell(Control content, ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment alignment,
            int inset) {
        this(content, CellSizing.FIXED, inset);
        this.alignment = java.util.Objects.requireNonNull(alignment, "alignment");
    }

    /** A cell that keeps its content's own size, at the start or the end of the cell, with the inset. */
    public RowCell(Control content, CellAlignment alignment, int inset) {
        this(content, CellSizing.FIXED, inset);
        this.alignment = java.util.Objects.requireNonNull(alignment, "alignment") == CellAlignment.TRAILING
                ? ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment.TRAILING
                : ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment.LEADING;
    }

    /** How the content sits in the cell when the cell keeps its size. */
    private ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment alignment =
            ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment.LEADING;

    public ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellAlignment getAlignment() {
        return alignment;
    }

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
