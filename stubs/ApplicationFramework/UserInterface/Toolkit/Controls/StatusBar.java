// Stand-in for the toolkit's StatusBar: a strip of status parts along the bottom of a window, left to right
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

public class StatusBar extends Widget {
    private final Row parts;

    public StatusBar(Object key, String name, List<? extends Control> parts) {
        super(key, name);
        this.parts = new Row(null, name, parts);
        addChild(this.parts);
    }

    /** The bar's visibility. */
    public Visibility visible() {
        return visibility();
    }

    /** The parts side by side, one line high. */
    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return parts.desiredSize(context, constraints);
    }

    /** Places the bar at {@code area}. */
    public void arrange(Rect area, LayoutContext context) {
        layout(area, context);
    }

    @Override
    protected void onLayout(LayoutContext context) {
        parts.layout(bounds(), context);
    }
}
