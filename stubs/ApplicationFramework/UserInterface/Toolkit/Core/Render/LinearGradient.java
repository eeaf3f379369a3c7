// Stand-in for the toolkit's LinearGradient: a two-colour gradient along one axis
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class LinearGradient extends Gradient {
    public LinearGradient(Color start, Color end, GradientDirection direction) {
        super(start, end, direction);
    }

    public LinearGradient(Color start, Color end, GradientAxis axis) {
        super(start, end, GradientDirection.HORIZONTAL);
    }
}
