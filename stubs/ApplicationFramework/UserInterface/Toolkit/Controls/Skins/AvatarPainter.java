// Stand-in for AvatarPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class AvatarPainter {
}
