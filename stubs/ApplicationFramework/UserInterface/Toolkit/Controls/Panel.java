// Stand-in for the toolkit's Panel: a container that stacks its children, or sets them in a grid of columns
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.awt.Graphics2D;
import java.util.List;

public class Panel extends Widget {
    private final int columns;
    private final boolean stretch;
    private final boolean[] borders;
    private final Alignment alignment;
    private final Control describedBy;
    private final boolean verticalCenter;
    private final int inset;
    private final StyleKey<?> textStyle;
    private final StyleKey<Integer> background;

    Panel(PanelBuilder b) {
        super(b.key, b.caption, null);
        setChildren(b.children);
        this.columns = Math.max(1, b.columns);
        this.stretch = b.stretch;
        this.borders = b.borders.clone();
        this.alignment = b.alignment;
        this.describedBy = b.describedBy;
        this.verticalCenter = b.verticalCenter;
        this.inset = b.inset;
        this.textStyle = b.style;
        this.background = b.background;
    }

    public static PanelBuilder builder(Control child) {
        return new PanelBuilder(null, "", List.of(child));
    }

    public static PanelBuilder builder(List<? extends Component> children) {
        return new PanelBuilder(null, "", Component.asControls(children));
    }

    public static PanelBuilder builder(Object key, String caption, List<? extends Component> children) {
        return new PanelBuilder(key, caption, Component.asControls(children));
    }

    public static PanelBuilder of(Control child) {
        return builder(child);
    }

    public static PanelBuilder wrap(Control child) {
        return builder(child);
    }

    /** The theme style of the panel's text, or null. */
    public StyleKey<?> getTextStyle() {
        return textStyle;
    }

    public List<Control> children() {
        return getChildren();
    }

    /** The control whose text describes this panel, or null. */
    public Control getDescribedBy() {
        return describedBy;
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        List<Control> shown = getChildren().stream().filter(Control::isVisible).toList();
        List<Size> wanted = shown.stream().map(child -> child.desiredSize(context, Constraints.unbounded())).toList();
        int cellWidth = wanted.stream().mapToInt(Size::width).max().orElse(0);
        int cells = Math.min(columns, shown.size());
        int width = constraints.constrain((long) cellWidth * cells + 2L * inset, 0).width();
        // Heights are those at the width each cell gets in the panel's width, as onLayout gives it.
        boolean narrow = width < (long) cellWidth * cells + 2L * inset;
        Constraints cell = Constraints.forWidth(Math.max(0, (width - 2 * inset) / columns));
        int[] rowHeights = new int[(shown.size() + columns - 1) / columns];
        for (int i = 0; i < shown.size(); i++) {
            int height = narrow ? shown.get(i).desiredSize(context, cell).height() : wanted.get(i).height();
            rowHeights[i / columns] = Math.max(rowHeights[i / columns], height);
        }
        long height = 0;
        for (int h : rowHeights) {
            height += h;
        }
        return constraints.constrain(width, height + 2L * inset);
    }

    /** Places the children in rows of {@code columns} cells, top to bottom and left to right. */
    @Override
    protected void onLayout(LayoutContext context) {
        List<Control> shown = getChildren().stream().filter(Control::isVisible).toList();
        int cellWidth = Math.max(0, (bounds().width() - 2 * inset) / columns);
        int top = bounds().y() + inset;
        if (verticalCenter) {
            top += Math.max(0, (bounds().height() - onMeasure(context, Constraints.unbounded()).height()) / 2);
        }
        for (int start = 0; start < shown.size(); start += columns) {
            int rowHeight = 0;
            int end = Math.min(shown.size(), start + columns);
            for (int i = start; i < end; i++) {
                rowHeight = Math.max(rowHeight, shown.get(i).desiredSize(context, Constraints.forWidth(cellWidth)).height());
            }
            for (int i = start; i < end; i++) {
                Control child = shown.get(i);
                int width = cellWidth;
                if (!stretch && columns == 1 && alignment != null && alignment != Alignment.STRETCHED) {
                    width = Math.min(cellWidth, child.desiredSize(context, Constraints.unbounded()).width());
                }
                int left = bounds().x() + inset + (i - start) * cellWidth
                        + (alignment == null ? 0 : alignment.offset(cellWidth, width));
                child.layout(new Rect(left, top, width, rowHeight), context);
            }
            top += rowHeight;
        }
        for (Control child : getChildren()) {
            if (!child.isVisible()) {
                child.clearLayout();
            }
        }
    }

    /** Draws the border lines the builder asked for: top, right, bottom, left. */
    @Override
    protected void paint(PaintContext context) {
        Graphics2D g = context.graphics();
        StyleSupport.fill(context, background, bounds());
        int right = bounds().x() + bounds().width() - 1;
        int bottom = bounds().y() + bounds().height() - 1;
        g.setColor(context.divider());
        if (borders[0]) {
            g.drawLine(bounds().x(), bounds().y(), right, bounds().y());
        }
        if (borders[1]) {
            g.drawLine(right, bounds().y(), right, bottom);
        }
        if (borders[2]) {
            g.drawLine(bounds().x(), bottom, right, bottom);
        }
        if (borders[3]) {
            g.drawLine(bounds().x(), bounds().y(), bounds().x(), bottom);
        }
    }
}
