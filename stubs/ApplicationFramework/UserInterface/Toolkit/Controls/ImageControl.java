// Stand-in for the toolkit's ImageControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ImageControl {
}
