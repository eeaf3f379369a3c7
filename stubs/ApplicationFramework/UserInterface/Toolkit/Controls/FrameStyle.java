// Stand-in for the toolkit's FrameStyle
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FrameStyle {
}
