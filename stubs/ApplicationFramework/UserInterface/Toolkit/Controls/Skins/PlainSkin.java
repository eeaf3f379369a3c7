// Stand-in for PlainSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PlainSkin {
}
