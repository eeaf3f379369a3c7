// Stand-in for CloseButtonPainter
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class CloseButtonPainter {
}
