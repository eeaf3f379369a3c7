// Stand-in for the toolkit's MeasuredSize: an immutable width and height.
// Dimension and Size are the same value under the other names callers use; each extends the one before.
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class MeasuredSize {
    private final int width;
    private final int height;

    public MeasuredSize(int width, int height) {
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MeasuredSize that && that.width == width && that.height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + width + " x " + height + "]";
    }
}
