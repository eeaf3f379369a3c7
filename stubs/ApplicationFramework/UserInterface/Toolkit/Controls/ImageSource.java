// Stand-in for the toolkit's ImageSource
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ImageSource {
}
