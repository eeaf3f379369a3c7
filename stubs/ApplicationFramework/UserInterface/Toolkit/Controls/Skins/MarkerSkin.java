// Stand-in for MarkerSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class MarkerSkin {
}
