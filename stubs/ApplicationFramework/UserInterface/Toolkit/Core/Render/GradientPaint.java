// Stand-in for the toolkit's GradientPaint: a two-colour gradient paint
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class GradientPaint extends Gradient {
    public GradientPaint(Color start, Color end, GradientDirection direction) {
        super(start, end, direction);
    }

    /** A linear gradient paint runs from top to bottom. */
    public GradientPaint(Color start, Color end, GradientMode mode) {
        super(start, end, GradientDirection.VERTICAL);
    }
}
