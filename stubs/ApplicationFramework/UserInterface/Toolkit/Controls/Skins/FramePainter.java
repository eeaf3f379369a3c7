// Stand-in for FramePainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FramePainter {
}
