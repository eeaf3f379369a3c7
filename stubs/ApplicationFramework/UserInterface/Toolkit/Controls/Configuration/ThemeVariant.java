// Stand-in for ThemeVariant
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ThemeVariant {
}
