// Stand-in for WindowsThemeFactory
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class WindowsThemeFactory {
}
