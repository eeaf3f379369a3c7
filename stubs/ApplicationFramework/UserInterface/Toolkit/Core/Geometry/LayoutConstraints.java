// Stand-in for the toolkit's LayoutConstraints: the width and height constraints handed to a layout pass
package ApplicationFramework.UserInterface.Toolkit.Core.Geometry;

public record LayoutConstraints(AxisConstraint widthConstraint, AxisConstraint heightConstraint) {
    public AxisConstraint getWidthConstraint() {
        return widthConstraint;
    }

    public AxisConstraint getHeightConstraint() {
        return heightConstraint;
    }
}
