// Stand-in for AreaFillSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class AreaFillSkin {
}
