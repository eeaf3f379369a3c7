// Stand-in for the toolkit's Column: a container that lays its children out top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.AxisConstraint;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Children top to bottom, each as high as it measures and as wide as the column, with a gap
 * between them. Children given a weight share the height left over, in proportion to their
 * weights; collapsible children are hidden when the column is too short for them.
 * The stacking itself ({@link #measureStack}, {@link #layoutStack}) serves the toolkit's other
 * rows and columns too.
 */
public class Column extends Node {
    private final int spacing;
    private final Map<Control, Integer> weights;
    /** The least height a list or table keeps when a column is too short for all its rows. */
    static final int SCROLLED_MINIMUM = 48;
    /** The label whose changes are announced, or null. */
    Label liveRegion;

    /** The label whose changes are announced (the column's live region), or null. */
    public Label getLiveRegion() {
        return liveRegion;
    }
    private final Set<Control> collapsible;
    private final Map<Control, Integer> after;
    private final Map<Control, Integer> padding;

    public Column(Object key, String name, List<? extends Control> children) {
        this(key, name, children, 0, Map.of(), Set.of(), Map.of(), Map.of(), null);
    }

    Column(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, Map<Control, Integer> after, Map<Control, Integer> padding, Object style) {
        super(key, name, null, style);
        this.spacing = spacing;
        this.weights = Map.copyOf(weights);
        this.collapsible = Set.copyOf(collapsible);
        this.after = Map.copyOf(after);
        this.padding = Map.copyOf(padding);
        setChildren(children);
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

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return measureStack(this, context, constraints, spacing, true, after, padding);
    }

    @Override
    protected void layout(LayoutContext context) {
        layoutStack(this, context, spacing, weights, collapsible, true, after, padding);
    }

    // ---- stacking, shared by the toolkit's rows and columns ----------------------------------

    /** The largest length a constraint allows, or a very large one when it is unbounded. */
    static int upperOf(AxisConstraint axis) {
        return axis.maximum().orElse(Integer.MAX_VALUE / 4);
    }

    /** The size of the visible children stacked along one axis with {@code spacing} between them. */
    static Size measureStack(Control parent, LayoutContext context, Constraints constraints, int spacing,
            boolean vertical) {
        return measureStack(parent, context, constraints, spacing, vertical, Map.of(), Map.of());
    }

    /**
     * As {@link #measureStack(Control, LayoutContext, Constraints, int, boolean)}, with extra room
     * after some children ({@code after}) and padding around some ({@code padding}).
     */
    static Size measureStack(Control parent, LayoutContext context, Constraints constraints, int spacing,
            boolean vertical, Map<Control, Integer> after, Map<Control, Integer> padding) {
        long along = 0;
        int across = 0;
        int shown = 0;
        Constraints loose = Constraints.atMost(upperOf(constraints.width()), upperOf(constraints.height()));
        for (Control child : parent.getChildren()) {
            if (child.isVisible()) {
                Size size = child.desiredSize(context, loose);
                int pad = 2 * padding.getOrDefault(child, 0);
                along += (vertical ? size.height() : size.width()) + pad + after.getOrDefault(child, 0);
                across = Math.max(across, (vertical ? size.width() : size.height()) + pad);
                shown++;
            }
        }
        along += (long) spacing * Math.max(0, shown - 1);
        return vertical ? constraints.constrain(across, along) : constraints.constrain(along, across);
    }

    /**
     * Places the visible children one after the other along an axis, each at its measured length
     * and the parent's full breadth; weighted children share what is left over, and collapsible
     * children are dropped from the end while the children do not fit.
     */
    static void layoutStack(Control parent, LayoutContext context, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, boolean vertical) {
        layoutStack(parent, context, spacing, weights, collapsible, vertical, Map.of(), Map.of());
    }

    /** As the other layoutStack, with extra room after some children and padding around some. */
    static void layoutStack(Control parent, LayoutContext context, int spacing, Map<Control, Integer> weights,
            Set<Control> collapsible, boolean vertical, Map<Control, Integer> after, Map<Control, Integer> padding) {
        Rect box = parent.bounds();
        List<Control> children = parent.getChildren();
        int breadth = vertical ? box.width() : box.height();
        int[] lengths = new int[children.size()];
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
                Size size = child.desiredSize(context, vertical
                        ? Constraints.atMost(breadth, Integer.MAX_VALUE / 4)
                        : Constraints.atMost(Integer.MAX_VALUE / 4, breadth));
                lengths[i] = (vertical ? size.height() : size.width()) + 2 * padding.getOrDefault(child, 0);
                used += lengths[i];
            }
            used += after.getOrDefault(child, 0);
        }
        used += (long) spacing * Math.max(0, shown - 1);
        long left = (vertical ? box.height() : box.width()) - used;
        // A list, table or scroll pane (or a part holding one) scrolls its rows: while the children
        // do not fit, it gives up rows first, down to a short strip, before collapsible children are dropped.
        for (int i = children.size() - 1; i >= 0 && left < 0 && vertical; i--) {
            Control child = children.get(i);
            if (child.isVisible() && scrolls(child) && !weights.containsKey(child)) {
                int give = (int) Math.min(-left, Math.max(0, lengths[i] - SCROLLED_MINIMUM));
                lengths[i] -= give;
                left += give;
            }
        }
        boolean[] dropped = new boolean[children.size()];
        for (int i = children.size() - 1; i >= 0 && left < 0; i--) {
            Control child = children.get(i);
            if (child.isVisible() && collapsible.contains(child) && !weights.containsKey(child)) {
                dropped[i] = true;
                left += lengths[i] + spacing;
            }
        }
        int remaining = (int) Math.max(0, left);
        int position = vertical ? box.y() : box.x();
        for (int i = 0; i < children.size(); i++) {
            Control child = children.get(i);
            if (!child.isVisible() || dropped[i]) {
                child.clearLayout();
                continue;
            }
            Integer weight = weights.get(child);
            int length = weight != null && weight > 0 && totalWeight > 0
                    ? (int) ((long) remaining * weight / totalWeight) : lengths[i];
            int pad = padding.getOrDefault(child, 0);
            Rect slot = vertical ? new Rect(box.x(), position, breadth, length) : new Rect(position, box.y(), length, breadth);
            parent.layoutChild(child, new Rect(slot.x() + pad, slot.y() + pad, Math.max(0, slot.width() - 2 * pad),
                    Math.max(0, slot.height() - 2 * pad)), context);
            position += length + spacing + after.getOrDefault(child, 0);
        }
    }

    /** Whether the control scrolls its content up and down, or holds a part that does. */
    static boolean scrolls(Control control) {
        return control instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListView
                || control instanceof ScrollPane || control.getChildren().stream().anyMatch(Column::scrolls);
    }

    /** The body the toolkit's rows and columns share: their children stacked along one axis. */
    abstract static class Stack extends Widget {
        private final int spacing;
        private final Map<Control, Integer> weights;
        private final Set<Control> collapsible;
        private final boolean vertical;

        Stack(Object key, String name, List<? extends Control> children, int spacing, Map<Control, Integer> weights,
                Set<Control> collapsible, Object policy, Object style, boolean vertical) {
            super(key, name, policy, style);
            this.spacing = spacing;
            this.weights = Map.copyOf(weights);
            this.collapsible = Set.copyOf(collapsible);
            this.vertical = vertical;
            setChildren(children);
        }

        @Override
        public Size measure(LayoutContext context, Constraints constraints) {
            return measureStack(this, context, constraints, spacing, vertical);
        }

        @Override
        protected void layout(LayoutContext context) {
            layoutStack(this, context, spacing, weights, collapsible, vertical);
        }
    }

    /** A builder that only builds: it hands the children to the constructor of the container it makes. */
    public static final class Built<T extends Control> {
        private final List<Control> children;
        private final java.util.function.Function<List<Control>, T> make;

        Built(List<? extends Control> children, java.util.function.Function<List<Control>, T> make) {
            this.children = List.copyOf(children);
            this.make = make;
        }

        public T build() {
            return make.apply(children);
        }
    }
}
