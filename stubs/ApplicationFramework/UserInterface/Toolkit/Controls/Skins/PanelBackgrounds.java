// Stand-in for PanelBackgrounds
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PanelBackgrounds {
}
