// Stand-in for ThemeConfigurationException
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeConfigurationException extends RuntimeException {
}
