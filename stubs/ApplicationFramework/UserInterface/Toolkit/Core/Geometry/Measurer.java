// Stand-in for the toolkit's Measurer: turns a wanted width and height into a size that the constraints allow
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class Measurer {
    private final Constraints constraints;

    public Measurer(Constraints constraints) {
        this.constraints = constraints;
    }

    public Size size(long width, long height) {
        return constraints.constrain(width, height);
    }
}
