// Stand-in for the toolkit's LayeredPane: a pane whose children lie on top of each other, each filling it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;

/**
 * The first child is the bottom layer; each later one lies over it and hides it: only the top visible layer is
 * drawn. The pane is as large as its largest layer.
 */
public class LayeredPane extends Widget {
    public LayeredPane(List<? extends Control> layers) {
        super(null, "");
        setChildren(layers);
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        long width = 0;
        long height = 0;
        for (Control layer : getChildren()) {
            if (layer.isVisible()) {
                Size size = layer.desiredSize(context, constraints);
                width = Math.max(width, size.width());
                height = Math.max(height, size.height());
            }
        }
        return constraints.constrain(width, height);
    }

    @Override
    void tkPaint(PaintContext context) {
        List<Control> layers = getChildren();
        for (int i = layers.size() - 1; isVisible() && i >= 0; i--) {
            if (layers.get(i).isVisible()) {
                layers.get(i).tkPaint(context);
                return;
            }
        }
    }

    @Override
    protected void layout(LayoutContext context) {
        for (Control layer : getChildren()) {
            layoutChild(layer, bounds(), context);
        }
    }
}
