// Stand-in for FocusPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusPainter {
}
