// Stand-in for the toolkit's Size: an immutable width and height (the same value as MeasuredSize and Dimension, usable as either)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Size extends Dimension {
    public Size(int width, int height) {
        super(width, height);
    }
}
