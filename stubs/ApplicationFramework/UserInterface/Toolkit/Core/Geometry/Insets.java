// Stand-in for the toolkit's Insets: the space kept free inside each edge of a box
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public record Insets(int top, int left, int bottom, int right) {
}
