// Stand-in for ThemeCatalogue
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeCatalogue {
}
