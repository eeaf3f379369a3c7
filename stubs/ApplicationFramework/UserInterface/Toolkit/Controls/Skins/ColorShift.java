// Stand-in for the skins' ColorShift: a colour change (lighter, darker, less opaque) applied to colours
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

/**
 * @param lighten how much lighter (0 to 1)
 * @param darken how much darker (0 to 1)
 * @param fade how much opacity is taken away (0 to 1)
 */
public record ColorShift(float lighten, float darken, float fade) {
    public Color apply(Color colour) {
        Color shifted = GradientStyle.shift(GradientStyle.shift(colour, lighten), -darken);
        int alpha = Math.round(shifted.alpha() * (1 - Math.clamp(fade, 0f, 1f)));
        return Color.rgba(shifted.red(), shifted.green(), shifted.blue(), alpha);
    }
}
