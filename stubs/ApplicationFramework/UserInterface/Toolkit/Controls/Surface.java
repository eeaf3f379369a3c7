// Stand-in for the toolkit's Surface: a filled background behind one child
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

public class Surface extends Node {
    private final Control content;
    private final StyleKey<?> style;

    Surface(Object key, Control content, StyleKey<?> style) {
        super(key, "", null);
        this.content = content;
        this.style = style;
        addChild(content);
    }

    public static SurfaceBuilder builder(Control content) {
        return new SurfaceBuilder(content);
    }

    /** Opens batches of changes to this surface's controls; each repaints it when committed. */
    public UpdateBatcher updateBatcher() {
        return new UpdateBatcher(this::invalidate);
    }

    @Override
    protected Size onMeasure(LayoutContext context, Constraints constraints) {
        return content.desiredSize(context, constraints);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        content.layout(bounds(), context);
    }

    @Override
    protected void paint(PaintContext context) {
        StyleSupport.fill(context, style, bounds());
    }
}
