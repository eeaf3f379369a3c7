// Stand-in for ScrollLogSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ScrollLogSkin {
}
