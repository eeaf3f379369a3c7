// Stand-in for PlainViewportSkin
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class PlainViewportSkin {
}
