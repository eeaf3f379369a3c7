// Stand-in for ThemeCatalogueBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeCatalogueBuilder {
}
