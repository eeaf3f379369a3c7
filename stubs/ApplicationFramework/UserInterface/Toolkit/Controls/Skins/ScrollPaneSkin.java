// Stand-in for ScrollPaneSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class ScrollPaneSkin {
}
