// Stand-in for the toolkit's SizeConstraints: the widths and heights a parent allows a child
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public final class SizeConstraints {
    private final AxisConstraint width;
    private final AxisConstraint height;

    /** Any of the axis types (Extent, SizeRange, Spec, SizeSpec...) may be given. */
    public SizeConstraints(SizeLimit width, SizeLimit height) {
        this.width = AxisConstraint.between(width.min(), width.upper());
        this.height = AxisConstraint.between(height.min(), height.upper());
    }

    public AxisConstraint width() {
        return width;
    }

    public AxisConstraint height() {
        return height;
    }

    public AxisConstraint horizontal() {
        return width;
    }

    public AxisConstraint widthRange() {
        return width;
    }

    public AxisConstraint getHeightRange() {
        return height;
    }

    /** The allowed size nearest to the given one. */
    public Size constrain(long w, long h) {
        return new Size(width.clamp(w), height.clamp(h));
    }

    public Size resolve(long w, long h) {
        return constrain(w, h);
    }

    public Size fit(long w, long h) {
        return constrain(w, h);
    }
}
