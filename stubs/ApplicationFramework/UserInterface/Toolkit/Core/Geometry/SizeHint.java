// Stand-in for the toolkit's SizeHint: the size a layout offers a control
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public record SizeHint(Constraints constraints) {
    /** The allowed size nearest to the wanted one. */
    public Size resolve(long width, long height) {
        return constraints.constrain(width, height);
    }
}
