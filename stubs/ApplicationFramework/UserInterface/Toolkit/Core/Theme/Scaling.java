// Stand-in for the toolkit's Scaling: scales sizes given at unit scale to a theme
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public final class Scaling {
    private Scaling() {
    }

    public static int scale(ThemeSheet sheet, int size) {
        return ThemeMetricsSpec.scale(sheet, size);
    }
}
