// Stand-in for the toolkit's Bounds: an immutable integer rectangle (the same value as Rectangle, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Bounds extends Rectangle {
    public Bounds(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
