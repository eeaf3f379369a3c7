// Stand-in for the toolkit's PaintSurface: the canvas a painter draws on, over a paint context
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PaintSurface extends PaintCanvas {
    public PaintSurface(PaintContext context) {
        super(context);
    }
}
