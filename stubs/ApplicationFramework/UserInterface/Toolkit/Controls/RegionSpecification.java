// Stand-in for the toolkit's RegionSpecification: the least size a region of a window asks for
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A region is at least {@code minWidth} wide and {@code minHeight} high, however small its content. */
public record RegionSpecification(int minWidth, int minHeight) {
    public RegionSpecification {
        if (minWidth < 0 || minHeight < 0) {
            throw new IllegalArgumentException("a region cannot be smaller than nothing");
        }
    }
}
