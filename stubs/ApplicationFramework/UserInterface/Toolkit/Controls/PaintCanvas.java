// Stand-in for the toolkit's PaintCanvas
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PaintCanvas {
}
