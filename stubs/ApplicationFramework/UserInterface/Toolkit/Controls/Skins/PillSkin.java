// Stand-in for PillSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PillSkin {
}
