// Stand-in for PaintContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class PaintContext {
}
