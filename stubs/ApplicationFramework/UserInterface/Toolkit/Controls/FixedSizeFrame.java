// Stand-in for the toolkit's FixedSizeFrame
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FixedSizeFrame {
}
