// Stand-in for the toolkit's Frame
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Frame {
}
