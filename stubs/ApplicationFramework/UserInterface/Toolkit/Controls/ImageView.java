// Stand-in for the toolkit's ImageView
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ImageView {
}
