// Stand-in for the toolkit's Column: a container that lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Children top to bottom, each as high as it measures and as wide as the column, with a gap
 * between them. Children given a weight share the height left over, in proportion to their
 * weights; collapsible children are hidden when the column is too short for them.
 */
public class Column extends Widget {
    private int spacing;
    private final Map<Control, Integer> weights = new IdentityHashMap<>();
    private final Set<Control> collapsible = new HashSet<>();

    public Column(Object key, String name, List<? extends Control> children) {
        super(key, name);
        setChildren(children);
    }

    Column(ColumnBuilder builder) {
        this(builder.key, builder.name, builder.children);
        this.spacing = builder.spacing;
        this.weights.putAll(builder.weights);
        this.collapsible.addAll(builder.collapsible);
    }

    public static ColumnBuilder builder(List<? extends Control> children) {
        return new ColumnBuilder(null, "", children);
    }

    public static ColumnBuilder builder(Object key, String name, List<? extends Control> children) {
        return new ColumnBuilder(key, name, children);
    }

    public static ColumnBuilder of(List<? extends Control> children) {
        return builder(children);
    }

    public int getSpacing() {
        return spacing;
    }

    /** The largest length a constraint allows, or a very large one when it is unbounded. */
    static int upperOf(AxisConstraint axis) {
        return axis.maximum().orElse(Integer.MAX_VALUE / 4);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        int width = 0;
        long height = 0;
        int shown = 0;
        Constraints loose = Constraints.atMost(upperOf(constraints.width()), upperOf(constraints.height()));
        for (Control child : getChildren()) {
            if (child.isVisible()) {
                Size size = child.desiredSize(context, loose);
                width = Math.max(width, size.width());
                height += size.height();
                shown++;
            }
        }
        height += (long) spacing * Math.max(0, shown - 1);
        return constraints.constrain(width, height);
    }

    @Override
    protected void layout(LayoutContext context) {
        List<Control> children = getChildren();
        int width = bounds().width();
        int[] heights = new int[children.size()];
        long used = 0;
        int totalWeight = 0;
        int shown = 0;
        for (int i = 0; i < children.size(); i++) {
            Control child = children.get(i);
            if (!child.isVisible()) {
                continue;
            }
            shown++;
            Integer weight = weights.get(child);
            if (weight != null && weight > 0) {
                totalWeight += weight;
            } else {
                heights[i] = child.desiredSize(context, Constraints.atMost(width, Integer.MAX_VALUE / 4)).height();
                used += heights[i];
            }
        }
        used += (long) spacing * Math.max(0, shown - 1);
        long left = bounds().height() - used;
        // Collapse collapsible children from the bottom while the column is too short.
        boolean[] collapsed = new boolean[children.size()];
        for (int i = children.size() - 1; i >= 0 && left < 0; i--) {
            Control child = children.get(i);
            if (child.isVisible() && collapsible.contains(child) && !weights.containsKey(child)) {
                collapsed[i] = true;
                left += heights[i] + spacing;
            }
        }
        int remaining = (int) Math.max(0, left);
        int top = bounds().y();
        for (int i = 0; i < children.size(); i++) {
            Control child = children.get(i);
            if (!child.isVisible() || collapsed[i]) {
                child.clearLayout();
                continue;
            }
            Integer weight = weights.get(child);
            int height = weight != null && weight > 0 && totalWeight > 0
                    ? (int) ((long) remaining * weight / totalWeight) : heights[i];
            layoutChild(child, new Rect(bounds().x(), top, width, height), context);
            top += height + spacing;
        }
    }
}
