// Stand-in for ScrollSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ScrollSkin {
}
