// Stand-in for DotSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class DotSkin {
}
