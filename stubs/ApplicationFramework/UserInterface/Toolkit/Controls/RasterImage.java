// Stand-in for the toolkit's RasterImage
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RasterImage {
}
