// Stand-in for the toolkit's ExtentFactory: turns a wanted width and height into a size that the constraints allow
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class ExtentFactory {
    private final Constraints constraints;

    public ExtentFactory(Constraints constraints) {
        this.constraints = constraints;
    }

    /** The extent of the allowed size nearest to the given width and height. */
    public Extent create(long width, long height) {
        return Extent.ofSize(constraints.constrain(width, height));
    }
}
