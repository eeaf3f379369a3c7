// Stand-in for FocusRingPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusRingPainter {
}
