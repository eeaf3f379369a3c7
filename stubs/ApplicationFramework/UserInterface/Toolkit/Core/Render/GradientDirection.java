// Stand-in for the toolkit's GradientDirection: the axis along which a linear gradient runs
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum GradientDirection {
    HORIZONTAL, VERTICAL
}
