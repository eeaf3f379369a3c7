// Stand-in for RowSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class RowSkin {
}
