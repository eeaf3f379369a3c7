// Stand-in for BarSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class BarSkin {
}
