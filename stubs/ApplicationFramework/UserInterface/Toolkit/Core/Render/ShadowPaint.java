// Stand-in for the toolkit's ShadowPaint: a shadow shading from the top colour through the side colours
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class ShadowPaint extends Gradient {
    /** Top colour at the top, the two side colours below it, meeting at splitPercent of the height. */
    public ShadowPaint(Color top, Color right, Color left, int splitPercent) {
        super(new Color[] {top, right, left},
                new float[] {0f, Math.clamp(splitPercent, 1, 99) / 100f, 1f}, true, false);
    }
}
