// Stand-in for the toolkit's RadialGradient: centre colour, a middle colour at a percentage of the radius, edge colour
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class RadialGradient extends Gradient {
    public RadialGradient(Color centre, Color middle, Color edge, int middlePercent) {
        super(new Color[] {centre, middle, edge},
                new float[] {0f, Math.clamp(middlePercent, 1, 99) / 100f, 1f}, false, true);
    }
}
