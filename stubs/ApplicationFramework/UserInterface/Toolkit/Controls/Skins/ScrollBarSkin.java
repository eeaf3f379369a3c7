// Stand-in for ScrollBarSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ScrollBarSkin {
}
