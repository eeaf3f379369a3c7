// Stand-in for PanelSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PanelSkin {
}
