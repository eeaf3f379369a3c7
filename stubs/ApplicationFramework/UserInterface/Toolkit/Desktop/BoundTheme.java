// Stand-in for the desktop toolkit's BoundTheme: a theme bound to a window, with the theme its controls use
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

public record BoundTheme(Theme controlTheme) {
}
