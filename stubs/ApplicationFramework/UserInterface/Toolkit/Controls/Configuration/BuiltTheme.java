// Stand-in for BuiltTheme
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class BuiltTheme {
}
