// Stand-in for the toolkit's HeaderBar: a bar across the top of a section: its parts left to right, the primary one growing
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeaderBar extends Widget {
    private final Map<Control, Integer> weights;

    HeaderBar(Object key, String title, List<? extends Control> parts, Control primary) {
        super(key, title);
        this.weights = primary == null ? Map.of() : Map.of(primary, 1);
        setChildren(parts);
    }

    public static HeaderBarBuilder builder(Object key, String title, List<? extends Control> parts) {
        return new HeaderBarBuilder(key, title, parts);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, FormRow.GAP, false);
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, FormRow.GAP, weights, Set.of(), false);
    }
}
