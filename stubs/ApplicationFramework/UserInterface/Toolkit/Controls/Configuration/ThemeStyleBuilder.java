// Stand-in for ThemeStyleBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeStyleBuilder {
}
