// Stand-in for the toolkit's ThemeMetricsSpec: a theme's base sizes, and the scaling of sizes to the theme
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public record ThemeMetricsSpec(int controlHeight, int unit) {
    /** A size given in pixels at unit scale, scaled to the sheet (rounded, never below 1 for a positive size). */
    public static int scale(ThemeSheet sheet, int size) {
        if (size == 0) {
            return 0;
        }
        long scaled = Math.round(size * sheet.scale());
        return (int) (size > 0 ? Math.max(1, scaled) : Math.min(-1, scaled));
    }

    /** {@link #scale(ThemeSheet, int)}, under the name the row skins use. */
    public static int a(ThemeSheet sheet, int size) {
        return scale(sheet, size);
    }

    public static int scaled(ThemeSheet sheet, int size) {
        return scale(sheet, size);
    }

    public static int resolve(ThemeSheet sheet, int size) {
        return scale(sheet, size);
    }

    public static int dimension(ThemeSheet sheet, int size) {
        return scale(sheet, size);
    }
}
