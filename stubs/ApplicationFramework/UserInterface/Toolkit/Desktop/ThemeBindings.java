// Stand-in for the desktop toolkit's ThemeBindings: binds a theme for a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

import java.util.Objects;

public final class ThemeBindings {
    private ThemeBindings() {
    }

    public static BoundTheme bind(Theme theme) {
        return new BoundTheme(Objects.requireNonNull(theme, "theme"));
    }
}
