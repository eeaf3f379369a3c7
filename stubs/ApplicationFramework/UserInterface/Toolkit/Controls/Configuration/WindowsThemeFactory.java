// Stand-in for the toolkit's WindowsThemeFactory: makes the schema of a theme in Windows' look, of a darkness and with the desktop's accent colour
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourScheme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SpacingSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;

public final class WindowsThemeFactory {
    /** The accent used when the desktop gives none: Windows' default blue. */
    static final int DEFAULT_ACCENT = 0xFF0067C0;

    private WindowsThemeFactory() {
    }

    /** Windows' light or dark greys around the appearance's accent, in Segoe UI. */
    public static ThemeSchema create(ThemeSchema.Appearance appearance) {
        return nativeSchema(appearance, new FontSpec("Segoe UI", 12, 16), new ThemeMetricsSpec(32, 4));
    }

    /**
     * A platform theme: neutral greys (dark or light) for backgrounds, text and lines, and the
     * accent for the accent, with the selection and highlight tints made from it.
     */
    static ThemeSchema nativeSchema(ThemeSchema.Appearance appearance, FontSpec font, ThemeMetricsSpec metrics) {
        boolean dark = appearance.isDark();
        Colour accent = appearance.accent() != null ? appearance.accent() : new Colour(DEFAULT_ACCENT);
        Colour surface = new Colour(dark ? 0xFF2B2B2B : 0xFFFFFFFF);
        ColourScheme colours = new ColourScheme(
                new Colour(dark ? 0xFF202020 : 0xFFF3F3F3), surface,
                new Colour(dark ? 0xFF272727 : 0xFFF9F9F9),
                new Colour(dark ? 0xFFFFFFFF : 0xFF1B1B1B), new Colour(dark ? 0xFFC5C5C5 : 0xFF5F5F5F),
                new Colour(dark ? 0xFF9A9A9A : 0xFF8A8A8A), new Colour(dark ? 0xFF1C1C1C : 0xFFE5E5E5),
                new Colour(dark ? 0xFF3D3D3D : 0xFFD1D1D1), new Colour(dark ? 0xFF333333 : 0xFFE0E0E0),
                new Colour(ColorMath.mix(surface, accent, 0.35f).argb()),
                new Colour(ColorMath.mix(surface, accent, 0.15f).argb()), accent);
        return new ThemeSchema(colours, metrics, SpacingSpec.of(metrics.unit()), ThemeMode.RELIEF, font);
    }
}
