// Stand-in for the desktop toolkit's ThemeSource: what gives the windows their theme and hears of theme failures
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

public interface ThemeSource {
    Theme currentTheme();

    /** Whether the windows are to draw the atmosphere (the background effects). */
    boolean isAtmosphereWanted();

    /** A window failed to apply the theme. */
    void onFailure(Window window, Throwable failure);
}
