// Stand-in for the theme configuration's BuiltTheme: the theme a build produced
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

public record BuiltTheme(Theme theme) {
}
