// Stand-in for the toolkit's Holder: a holder of components, top to bottom, any of which can be replaced
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Holder extends Widget {
    private final List<Control> held = new ArrayList<>();

    Holder(List<Control> children) {
        super(null, "");
        held.addAll(children);
        setChildren(held);
    }

    public static HolderBuilder builder() {
        return new HolderBuilder();
    }

    /** Puts {@code replacement} in the place of the component at {@code index}. */
    public void replace(int index, Component replacement) {
        held.set(index, (Control) replacement);
        setChildren(held);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return Column.measureStack(this, context, constraints, 0, true);
    }

    @Override
    protected void layout(LayoutContext context) {
        Column.layoutStack(this, context, 0, Map.of(), Set.of(), true);
    }
}
