// Stand-in for the toolkit's Dimension: an immutable width and height (the same value as MeasuredSize, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Dimension extends MeasuredSize {
    public Dimension(int width, int height) {
        super(width, height);
    }
}
