package BoardGames.UserInterface.Themes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.EvaluationContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AmbientEffect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourOps;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

import org.junit.jupiter.api.Test;

/** The ambient effect of a theme follows the theme's light or dark appearance, not its accent. */
class ThemeBuilderTest {

    /** The dense light theme with its scheme's mid-dark blue as accent still tints its surface toward it. */
    @Test
    void aDenseLightThemeWithADarkAccentTintsItsSurface() {
        ThemeSpecData light = OpenCreateTournamentTask.createTheme(false, "Contour", "Standard", false)
                .getSheet().data();
        ThemeAccent accent = new ThemeAccent(0xFF4776B0);
        light.put(StyleKeys.ACCENT, accent);
        EvaluationContext context = new EvaluationContext(light.toSheet());
        Colour surface = context.get(StyleKeys.SURFACE);

        AmbientEffect effect = new ThemeBuilder().evaluate(null, context);

        Colour tinted = ColourOps.withAlpha(ColourOps.mix(surface, accent, 0.15f), 112);
        assertEquals(tinted.argb(), effect.layers().get(0).gradient().start().argb());
    }
}
