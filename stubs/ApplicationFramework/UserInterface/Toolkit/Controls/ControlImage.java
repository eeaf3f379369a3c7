// Stand-in for the toolkit's ControlImage
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlImage {
}
