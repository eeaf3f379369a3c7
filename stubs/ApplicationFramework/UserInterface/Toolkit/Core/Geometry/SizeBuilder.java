// Stand-in for the toolkit's SizeBuilder: turns a wanted width and height into a size that the constraints allow
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class SizeBuilder {
    private final Constraints constraints;

    public SizeBuilder(Constraints constraints) {
        this.constraints = constraints;
    }

    public Size preferred(long width, long height) {
        return constraints.constrain(width, height);
    }
}
