// Stand-in for the toolkit's Table: one child placed in a padded cell by an alignment
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

public class Table extends SingleContentWidget {
    private final Alignment alignment;
    private final int padding;

    Table(Control content, Alignment alignment, int padding) {
        super(null);
        this.alignment = alignment;
        this.padding = padding;
        show(content);
        setInset(padding);
    }

    public static TableBuilder of(Control content) {
        return new TableBuilder(content);
    }

    /** The child at its own size inside the padding, placed across by the alignment and centred down. */
    @Override
    protected void onLayout(LayoutContext context) {
        Control content = getContent();
        Rect area = StackSupport.inset(bounds(), padding);
        Size s = content.desiredSize(context, Constraints.atMost(area.width(), area.height()));
        int width = alignment == Alignment.STRETCHED ? area.width() : Math.min(area.width(), s.width());
        int height = Math.min(area.height(), s.height());
        content.layout(new Rect(area.x() + alignment.offset(area.width(), width),
                area.y() + (area.height() - height) / 2, width, height), context);
    }
}
