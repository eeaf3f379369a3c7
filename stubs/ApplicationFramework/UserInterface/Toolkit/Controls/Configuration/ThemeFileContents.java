// Stand-in for ThemeFileContents
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeFileContents {
}
