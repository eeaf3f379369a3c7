// Stand-in for the toolkit's Range: a range of lengths along one axis (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Range extends Spec {
    Range(int minimum, int maximum) {
        super(minimum, maximum);
    }

}
