// Stand-in for DropShadow
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class DropShadow {
}
