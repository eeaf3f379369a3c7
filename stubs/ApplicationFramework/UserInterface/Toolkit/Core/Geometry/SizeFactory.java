// Stand-in for the toolkit's SizeFactory: turns a wanted width and height into a size that the constraints allow
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class SizeFactory {
    private final Constraints constraints;

    public SizeFactory(Constraints constraints) {
        this.constraints = constraints;
    }

    public Size create(long width, long height) {
        return constraints.constrain(width, height);
    }

    public Size of(long width, long height) {
        return create(width, height);
    }
}
