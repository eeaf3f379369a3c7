// Stand-in for the toolkit's Constraints: the widths and heights a parent allows a child while measuring
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class Constraints {
    private final AxisConstraint width;
    private final AxisConstraint height;

    /** Any of the axis types (Extent, SizeRange, Spec, SizeSpec...) may be given. */
    public Constraints(SizeLimit width, SizeLimit height) {
        this.width = AxisConstraint.between(width.min(), width.upper());
        this.height = AxisConstraint.between(height.min(), height.upper());
    }

    public static Constraints unbounded() {
        return new Constraints(AxisConstraint.unbounded(), AxisConstraint.unbounded());
    }

    /** Anything up to the given width and height. */
    public static Constraints of(int width, int height) {
        return atMost(width, height);
    }

    public static Constraints atMost(int width, int height) {
        return new Constraints(AxisConstraint.atMost(width), AxisConstraint.atMost(height));
    }

    /** Anything from zero up to the given length, on both axes. */
    public static Constraints loose(int max) {
        return atMost(max, max);
    }

    /** At least the given length on both axes, with no upper bound. */
    public static Constraints fromMinimum(int min) {
        return new Constraints(AxisConstraint.atLeast(min), AxisConstraint.atLeast(min));
    }

    /** Exactly the given width, any height. */
    public static Constraints forWidth(int width) {
        return new Constraints(AxisConstraint.exactly(width), AxisConstraint.unbounded());
    }

    /** The extent of a control of a fixed intrinsic size: that width and height, each clamped to these constraints. */
    public Extent fixed(int width, int height) {
        return Extent.ofSize(constrain(width, height));
    }

    public AxisConstraint width() {
        return width;
    }

    public AxisConstraint height() {
        return height;
    }

    public AxisConstraint getWidth() {
        return width;
    }

    public AxisConstraint getHorizontal() {
        return width;
    }

    public AxisConstraint getVertical() {
        return height;
    }

    public AxisConstraint widthConstraint() {
        return width;
    }

    public AxisConstraint horizontal() {
        return width;
    }

    public AxisConstraint vertical() {
        return height;
    }

    public AxisConstraint getWidthRange() {
        return width;
    }

    public AxisConstraint widthSpec() {
        return width;
    }

    public AxisConstraint heightSpec() {
        return height;
    }

    public AxisConstraint getWidthSpec() {
        return width;
    }

    /** The allowed size nearest to the given one. */
    public Size constrain(long w, long h) {
        return new Size(width.clamp(w), height.clamp(h));
    }

    public Size resolve(long w, long h) {
        return constrain(w, h);
    }

    public Size clamp(long w, long h) {
        return constrain(w, h);
    }

    public Size toSize(long w, long h) {
        return constrain(w, h);
    }

    @Override
    public String toString() {
        return "Constraints[" + width + " x " + height + "]";
    }
}
