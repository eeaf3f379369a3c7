// Stand-in for the skins' GradientStyle: turns a colour into a gradient, lighter at one end and darker at the other
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;

/**
 * @param lighten how much the start is lightened (0 to 1)
 * @param darken how much the end is darkened (0 to 1)
 * @param fade how much both ends lose of their opacity (0 to 1)
 */
public record GradientStyle(float lighten, float darken, float fade) {
    public Gradient gradientFor(Color colour) {
        Color start = faded(shift(colour, lighten));
        Color end = faded(shift(colour, -darken));
        return new Gradient(start, end, GradientDirection.VERTICAL);
    }

    private Color faded(Color colour) {
        int alpha = Math.round(colour.alpha() * (1 - Math.clamp(fade, 0f, 1f)));
        return Color.rgba(colour.red(), colour.green(), colour.blue(), alpha);
    }

    /** Lighter towards white for a positive amount, darker towards black for a negative one. */
    static Color shift(Color colour, float amount) {
        float a = Math.clamp(amount, -1f, 1f);
        int r = colour.red();
        int g = colour.green();
        int b = colour.blue();
        if (a >= 0) {
            r += Math.round((255 - r) * a);
            g += Math.round((255 - g) * a);
            b += Math.round((255 - b) * a);
        } else {
            r = Math.round(r * (1 + a));
            g = Math.round(g * (1 + a));
            b = Math.round(b * (1 + a));
        }
        return Color.rgba(r, g, b, colour.alpha());
    }
}
