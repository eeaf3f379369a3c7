// Stand-in for SkinPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinPainter {
}
