// Stand-in for the toolkit's MacOsThemeFactory: makes the schema of a theme in macOS' look, of a darkness and with the desktop's accent colour
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;

public final class MacOsThemeFactory {
    private MacOsThemeFactory() {
    }

    /** The platform's light or dark greys around the appearance's accent, in the system font, a little more compact than Windows'. */
    public static ThemeSchema create(ThemeSchema.Appearance appearance) {
        return WindowsThemeFactory.nativeSchema(appearance, new FontSpec("Helvetica Neue", 13, 17),
                new ThemeMetricsSpec(28, 4));
    }
}
