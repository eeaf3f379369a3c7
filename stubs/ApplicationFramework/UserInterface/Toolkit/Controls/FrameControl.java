// Stand-in for the toolkit's FrameControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FrameControl {
}
