// Stand-in for the toolkit's HighContrastThemeFactory: makes the high-contrast theme: white on black, accents in yellow
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourScheme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SpacingSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every colour of the default (light) theme, inverted and pushed to the ends: light colours (the
 * backgrounds) become black, dark ones (the text) white, and the saturated ones (accents, links,
 * alerts) a bright yellow.
 */
public final class HighContrastThemeFactory {
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int YELLOW = 0xFFFFFF00;

    private HighContrastThemeFactory() {
    }

    public static Theme create() {
        ThemeSheet defaults = new ThemeSheet();
        ThemeSpecData data = defaults.data();
        for (Field field : StyleKeys.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !StyleKey.class.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                StyleKey<Object> key = (StyleKey<Object>) field.get(null);
                if (defaults.get(key) instanceof ThemeAccent colour) {
                    data.put(key, new ThemeAccent(contrast(colour.argb())));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot read style key " + field.getName(), e);
            }
        }
        return Theme.create("High Contrast", data.toSheet());
    }

    /**
     * The high-contrast schema for the user's accessibility settings: white on black when they ask
     * for a dark appearance, black on white otherwise.
     */
    public static Schema create(AccessibilitySettings settings) {
        boolean dark = settings.followsSystemAppearance() ? settings.isSystemDark() : settings.isDark();
        return new Schema(dark);
    }

    /** A high-contrast schema, light or dark, that is made for the normal or the colour-blind palette. */
    public record Schema(boolean dark) {
        /** The schema, with an accent the colour-blind tell apart (Okabe-Ito orange or blue) when asked. */
        public ThemeSchema forMode(boolean colourBlind) {
            int background = dark ? BLACK : WHITE;
            int text = dark ? WHITE : BLACK;
            int accent = colourBlind ? (dark ? 0xFFE69F00 : 0xFF0072B2) : (dark ? YELLOW : 0xFF0000C0);
            ColourScheme colours = new ColourScheme(new Colour(background), new Colour(background),
                    new Colour(background), new Colour(text), new Colour(text), new Colour(text),
                    new Colour(dark ? 0xFF202020 : 0xFFE0E0E0), new Colour(text), new Colour(text),
                    new Colour(accent), new Colour(accent), new Colour(accent));
            return new ThemeSchema(colours, new ThemeMetricsSpec(28, 4), SpacingSpec.of(4), ThemeMode.CONTOUR,
                    new FontSpec("Dialog", 14, 18));
        }
    }

    /** White for dark colours, black for light ones, yellow for saturated ones; the alpha is kept. */
    static int contrast(int argb) {
        int alpha = argb & 0xFF000000;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        int rgb;
        if (max - min > 96) {
            rgb = YELLOW;
        } else {
            double luminance = 0.2126 * r + 0.7152 * g + 0.0722 * b;
            rgb = luminance < 128 ? WHITE : BLACK;
        }
        return alpha | (rgb & 0x00FFFFFF);
    }
}
