// Stand-in for the toolkit's Row: lays its children out left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;

public class Row extends Element {
    static final int GAP = 6;

    private final Control grow;
    private final List<Control> hideable;
    private Justification justification = Justification.START;

    /** A row named {@code name} of {@code children}, each at its preferred width. */
    public Row(Object key, String name, List<? extends Control> children) {
        this(key, name, children, null);
    }

    /** {@code grow}, when one of the children, takes the width the others leave. */
    Row(Object key, String name, List<? extends Control> children, Control grow) {
        this(key, name, children, grow, List.of());
    }

    /** {@code hideable} children are left out, last first, while the row is too narrow for them. */
    Row(Object key, String name, List<? extends Control> children, Control grow, List<Control> hideable) {
        super(key, name, null);
        setChildren(children);
        this.grow = grow != null ? grow : children.stream()
                .filter(child -> child instanceof RowCell cell && cell.getSizing() == CellSizing.FILL
                        || child instanceof Sized sized && sized.grows())
                .findFirst().orElse(null);
        this.hideable = List.copyOf(hideable);
    }

    public static RowBuilder builder(List<? extends Component> children) {
        return new RowBuilder(null, "", Component.asControls(children));
    }

    public static RowBuilder builder(Object key, String name, List<? extends Component> children) {
        return new RowBuilder(key, name, Component.asControls(children));
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        long width = 0;
        int height = 0;
        int shown = 0;
        for (Control child : getChildren()) {
            if (child.isVisible()) {
                Size s = child.desiredSize(context, Constraints.unbounded());
                width += s.width();
                height = Math.max(height, s.height());
                shown++;
            }
        }
        return constraints.constrain(width + (long) GAP * Math.max(0, shown - 1), height);
    }

    /** Places the children left to right, each centred in the row's height. */
    @Override
    protected void onLayout(LayoutContext context) {
        List<Control> shown = new ArrayList<>(getChildren().stream().filter(Control::isVisible).toList());
        for (int i = hideable.size() - 1; i >= 0 && naturalWidth(shown, context) > bounds().width(); i--) {
            shown.remove(hideable.get(i));
        }
        int[] widths = new int[shown.size()];
        int[] heights = new int[shown.size()];
        int used = GAP * Math.max(0, shown.size() - 1);
        for (int i = 0; i < shown.size(); i++) {
            Size s = shown.get(i).desiredSize(context, Constraints.atMost(bounds().width(), bounds().height()));
            widths[i] = s.width();
            heights[i] = Math.min(s.height(), bounds().height());
            used += s.width();
        }
        int spare = bounds().width() - used;
        int index = grow == null ? -1 : shown.indexOf(grow);
        // Too narrow: the child taking the spare width gives up room, else the widest does, so none is cut off at the end.
        int gives = index >= 0 || spare >= 0 ? index : widest(widths);
        if (gives >= 0) {
            widths[gives] = Math.max(0, widths[gives] + spare);
        }
        int left = bounds().x();
        // Spread between: with no child taking the spare width, the room left over goes evenly between the children.
        boolean spread = justification == Justification.SPACE_BETWEEN && index < 0 && shown.size() > 1 && spare > 0;
        for (int i = 0; i < shown.size(); i++) {
            int top = bounds().y() + VerticalAlignment.CENTER.offset(bounds().height(), heights[i]);
            shown.get(i).layout(new Rect(left, top, widths[i], heights[i]), context);
            left += widths[i] + GAP;
            if (spread) {
                left += spare / (shown.size() - 1) + (i < spare % (shown.size() - 1) ? 1 : 0);
            }
        }
        for (Control child : getChildren()) {
            if (!shown.contains(child)) {
                child.clearLayout();
            }
        }
    }

    /** How the row spreads its children across the room they leave. */
    void setJustification(Justification justification) {
        this.justification = justification;
        invalidate();
    }

    private static int widest(int[] widths) {
        int widest = -1;
        for (int i = 0; i < widths.length; i++) {
            widest = widest < 0 || widths[i] > widths[widest] ? i : widest;
        }
        return widest;
    }

    private int naturalWidth(List<Control> children, LayoutContext context) {
        int width = GAP * Math.max(0, children.size() - 1);
        for (Control child : children) {
            width += child.desiredSize(context, Constraints.unbounded()).width();
        }
        return width;
    }
}
