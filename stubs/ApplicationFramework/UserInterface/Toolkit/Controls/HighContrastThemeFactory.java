// Stand-in for the toolkit's HighContrastThemeFactory
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HighContrastThemeFactory {
}
