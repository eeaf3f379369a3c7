// Stand-in for the toolkit's Rect: an immutable integer rectangle (the same value as Rectangle and Bounds, usable as either; as a render result, the box a skin measured)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Rect extends Bounds implements ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderResult {
    public Rect(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** {@link #x()}, under the name the row skins use; c, d and e are y, width and height. */
    public int b() {
        return x();
    }

    public int c() {
        return y();
    }

    public int d() {
        return width();
    }

    public int e() {
        return height();
    }
}
