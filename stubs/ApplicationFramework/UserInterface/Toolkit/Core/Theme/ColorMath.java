// Stand-in for the toolkit's ColorMath: colour arithmetic (mixing, shading, alpha, luminance) on sRGB colours
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public final class ColorMath {
    private static final Color WHITE = Color.rgb(255, 255, 255);
    private static final Color BLACK = Color.rgb(0, 0, 0);

    private ColorMath() {
    }

    /** from * (1 - amount) + to * amount, channel by channel, alpha included. */
    public static Color mix(Color from, Color to, float amount) {
        float t = Math.clamp(amount, 0f, 1f);
        return Color.rgba(
                Math.round(from.red() + (to.red() - from.red()) * t),
                Math.round(from.green() + (to.green() - from.green()) * t),
                Math.round(from.blue() + (to.blue() - from.blue()) * t),
                Math.round(from.alpha() + (to.alpha() - from.alpha()) * t));
    }

    public static Color blend(Color from, Color to, float amount) {
        return mix(from, to, amount);
    }

    /** Moved toward white by the amount (0..1), alpha kept. */
    public static Color lighten(Color color, float amount) {
        return withAlpha(mix(color, WHITE, amount), color.alpha());
    }

    public static Color tint(Color color, float amount) {
        return lighten(color, amount);
    }

    /** Moved toward black by the amount (0..1), alpha kept. */
    public static Color darken(Color color, float amount) {
        return withAlpha(mix(color, BLACK, amount), color.alpha());
    }

    public static Color shade(Color color, float amount) {
        return darken(color, amount);
    }

    /** The colour with the given alpha (0..255). */
    public static Color withAlpha(Color color, int alpha) {
        return Color.rgba(color.red(), color.green(), color.blue(), alpha);
    }

    /** The colour with the given opacity (0..1). */
    public static Color withAlpha(Color color, float opacity) {
        return withAlpha(color, Math.round(Math.clamp(opacity, 0f, 1f) * 255));
    }

    /** WCAG relative luminance, 0 (black) to 1 (white). */
    public static double luminance(Color color) {
        return 0.2126 * linear(color.red()) + 0.7152 * linear(color.green()) + 0.0722 * linear(color.blue());
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    /** Perceived brightness, 0 (black) to 255 (white): 0.299 R + 0.587 G + 0.114 B. */
    public static int brightness(Color color) {
        return (color.red() * 299 + color.green() * 587 + color.blue() * 114) / 1000;
    }

    public static boolean isDark(Color color) {
        return luminance(color) < 0.179;
    }

    /** {@link #blend} of two paints under the name the row skins use; a paint that is no colour stays as it is. */
    public static ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint a(
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint from,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint to, float amount) {
        return from instanceof Color a && to instanceof Color b ? blend(a, b, amount) : from;
    }

    /** {@link #isDark} of a paint under the name the row skins use; a paint that is no colour counts as light. */
    public static boolean b(ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint paint) {
        return paint instanceof Color color && isDark(color);
    }

    public static boolean isLight(Color color) {
        return !isDark(color);
    }

    /** Whether anything of the colour shows (alpha above zero). */
    public static boolean isVisible(Color color) {
        return color.alpha() > 0;
    }

    /** WCAG contrast ratio, 1 to 21. */
    public static double contrastRatio(Color a, Color b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** Euclidean distance of the two colours in RGB space. */
    public static double distance(Color a, Color b) {
        int dr = a.red() - b.red();
        int dg = a.green() - b.green();
        int db = a.blue() - b.blue();
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    /** The colour moved toward black or white until its luminance is the target (0..1). */
    public static Color withLuminance(Color color, double target) {
        Color toward = luminance(color) > target ? BLACK : WHITE;
        float low = 0f;
        float high = 1f;
        for (int i = 0; i < 20; i++) {
            float middle = (low + high) / 2;
            double l = luminance(mix(color, toward, middle));
            boolean passed = toward == BLACK ? l < target : l > target;
            if (passed) {
                high = middle;
            } else {
                low = middle;
            }
        }
        return withAlpha(mix(color, toward, (low + high) / 2), color.alpha());
    }
}
