// Stand-in for the toolkit's HighContrastThemeFactory: makes the high-contrast theme: white on black, accents in yellow
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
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
