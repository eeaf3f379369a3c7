// Stand-in for ThemeBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeBuilder {
}
