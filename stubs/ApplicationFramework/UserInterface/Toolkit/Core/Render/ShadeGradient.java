// Stand-in for the toolkit's ShadeGradient: a gradient from a centre colour to an edge colour
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class ShadeGradient extends Gradient {
    public ShadeGradient(Color centre, Color edge, GradientType type) {
        super(new Color[] {centre, edge}, new float[] {0f, 1f}, false, type == GradientType.RADIAL);
    }
}
