// Stand-in for the toolkit's ImageRegion
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ImageRegion {
}
