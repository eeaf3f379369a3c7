// Stand-in for Insets
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class Insets {
}
