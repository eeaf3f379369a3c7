// Stand-in for the toolkit's PaintSurface: the surface a painter draws on, over a paint context
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;

public class PaintSurface extends PaintCanvas {
    public PaintSurface(PaintContext context) {
        super(context);
    }

    public TextMetrics fontMetrics() {
        return metrics();
    }
}
