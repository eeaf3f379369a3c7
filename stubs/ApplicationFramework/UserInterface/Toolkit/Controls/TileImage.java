// Stand-in for the toolkit's TileImage
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TileImage {
}
