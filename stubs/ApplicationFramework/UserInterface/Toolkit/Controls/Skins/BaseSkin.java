// Stand-in for BaseSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class BaseSkin {
}
