// Stand-in for the toolkit's FrameChild
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FrameChild {
}
