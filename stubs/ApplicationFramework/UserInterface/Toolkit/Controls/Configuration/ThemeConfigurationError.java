// Stand-in for ThemeConfigurationError
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeConfigurationError {
}
