// Stand-in for the toolkit's ThemeMetrics: scales sizes given at unit scale to a theme
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class ThemeMetrics {
    private ThemeMetrics() {
    }

    public static int scale(ThemeSheet sheet, int size) {
        return ThemeMetricsSpec.scale(sheet, size);
    }

    public static int scaled(ThemeSheet sheet, int size) {
        return ThemeMetricsSpec.scale(sheet, size);
    }

    public static int resolve(ThemeSheet sheet, int size) {
        return ThemeMetricsSpec.scale(sheet, size);
    }
}
