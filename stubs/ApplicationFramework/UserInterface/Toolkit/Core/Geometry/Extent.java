// Stand-in for the toolkit's Extent: the lengths allowed along one axis, from a minimum to an optional maximum (the same value as SizeLimit, under this name)
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public class Extent extends SizeRange {
    /** The width and height a measure gave, for an extent that is a measured size; null for a plain range. */
    private final Size size;

    Extent(int minimum, int maximum) {
        super(minimum, maximum);
        this.size = null;
    }

    /** A measured size: as a range along one axis, exactly its height. */
    private Extent(Size size) {
        super(size.height(), size.height());
        this.size = size;
    }

    /** The extent of a measured size. */
    public static Extent ofSize(Size size) {
        return new Extent(java.util.Objects.requireNonNull(size, "size"));
    }

    /** The measured width and height, for an extent that a measure gave; else null. */
    public Size size() {
        return size;
    }

    public static Extent exactly(int value) {
        return new Extent(value, value);
    }

    public static Extent atMost(int value) {
        return new Extent(0, value);
    }

    public static Extent atLeast(int value) {
        return new Extent(value, UNBOUNDED);
    }

    public static Extent between(int min, int max) {
        return new Extent(min, max);
    }

    public static Extent of(int min, int max) {
        return new Extent(min, max);
    }

    public static Extent unbounded() {
        return new Extent(0, UNBOUNDED);
    }
}
