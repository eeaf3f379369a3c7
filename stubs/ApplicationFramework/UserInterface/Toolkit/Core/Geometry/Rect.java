// Stand-in for the toolkit's Rect: an immutable integer rectangle (the same value as Rectangle and Bounds, usable as either)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Rect extends Bounds {
    public Rect(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
