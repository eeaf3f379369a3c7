// Stand-in for the toolkit's Rectangle: an immutable integer rectangle (left, top, width, height).
// Bounds and Rect are the same value under the other names callers use; each extends the one before.
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Rectangle {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int left() {
        return x;
    }

    public int top() {
        return y;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Rectangle that
                && that.x == x && that.y == y && that.width == width && that.height == height;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + x + ", " + y + ", " + width + " x " + height + "]";
    }
}
