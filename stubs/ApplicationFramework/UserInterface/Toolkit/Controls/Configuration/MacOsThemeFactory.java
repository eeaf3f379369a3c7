// Stand-in for MacOsThemeFactory
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class MacOsThemeFactory {
}
