// Stand-in for the toolkit's PaintSurface
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PaintSurface {
}
