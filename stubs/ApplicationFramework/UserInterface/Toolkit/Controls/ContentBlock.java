// Stand-in for the toolkit's ContentBlock: a block of a card's content: its parts top to bottom
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentBlock extends Widget {
    public ContentBlock(Object key, String name, List<? extends Control> parts) {
        super(key, name);
        setChildren(parts);
    }

    /** The size the block needs within the constraints, as its card asks for it. */
    @Override
    public Size computeSize(LayoutContext context, Constraints constraints) {
        return measure(context, constraints);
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
